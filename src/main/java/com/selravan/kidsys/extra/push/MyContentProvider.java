/*
 * Exposes ten SQLite tables through one content authority, mapping each single-segment path to the
 * table of the same name. Insert, bulk insert, query, update and delete all go to the shared
 * database opened in onCreate. Every operation first runs the URI through the static matcher, and
 * an unregistered path matches no case, so nothing changes and the call yields 0, null or the
 * input URI. Inserts notify observers: most tables notify baseUri, chat notifies its own URI, and
 * kickuser notifies nobody. Query, update and delete send no notification.
 */
package com.selravan.kidsys.extra.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyContentProvider extends ContentProvider {
	/**
	 * Writable database set once in onCreate and shared by every request method; all of them
	 * dereference it, so it must be set before any request arrives.
	 */
	private SQLiteDatabase database;
	/**
	 * Most inserts notify this root URI, so one observer on it hears writes to every table except
	 * chat and kickuser. Each constant below adds one path segment, which the static block maps to
	 * a table of that name.
	 */
	public static final Uri baseUri= Uri.parse("content://push.com.adiantmobile.adiantgps");
	public static final Uri authPassUri = Uri.parse("content://push.com.adiantmobile.adiantgps/authpass");
	public static final Uri authPhoneUri = Uri.parse("content://push.com.adiantmobile.adiantgps/authphone");
	public static final Uri ownerChangeUri = Uri.parse("content://push.com.adiantmobile.adiantgps/ownerchange");
	public static final Uri kickUserUri = Uri.parse("content://push.com.adiantmobile.adiantgps/kickuser");
	public static final Uri isChargerUri = Uri.parse("content://push.com.adiantmobile.adiantgps/ischager");
	public static final Uri isLowBatUri = Uri.parse("content://push.com.adiantmobile.adiantgps/islowbat");
	public static final Uri pushFencingUri = Uri.parse("content://push.com.adiantmobile.adiantgps/pushfencing");
	public static final Uri sosMsgUri = Uri.parse("content://push.com.adiantmobile.adiantgps/sosmsg");
	public static final Uri chatUri = Uri.parse("content://push.com.adiantmobile.adiantgps/chat");
	public static final Uri detachNoticeUri = Uri.parse("content://push.com.adiantmobile.adiantgps/detachnotice");
	
	/**
	 * Match codes that pick a table in every switch below. They only need to differ from each
	 * other and from NO_MATCH, not follow path order, as KICK_USER_ID and CHAT_ID show.
	 */
	private static final int AUTH_PASS_ID = 1;
	private static final int AUTH_PHONE_ID = 2;
	private static final int OWNER_CHANGE_PHONE_ID=3;
	private static final int KICK_USER_ID = 8;
	
	private static final int IS_CHARGER_ID = 4;
	private static final int IS_LOWBAT_ID = 5;
	private static final int PUSH_FENCING_ID = 6;
	private static final int SOS_MSG_ID = 7;
	private static final int CHAT_ID = 9;
	private static final int DETACH_NOTICE_ID = 10;
		
	/**
	 * Built with NO_MATCH, so the bare authority, an unregistered path or a multi-segment path
	 * returns -1, which hits no case in any switch.
	 */
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"authpass",
				AUTH_PASS_ID);
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"authphone",
				AUTH_PHONE_ID);
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"ownerchange",
				OWNER_CHANGE_PHONE_ID);
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"kickuser",
				KICK_USER_ID);		
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"ischager",
				IS_CHARGER_ID);
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"islowbat",
				IS_LOWBAT_ID);
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"pushfencing",
				PUSH_FENCING_ID);
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"sosmsg", 
				SOS_MSG_ID);
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"chat", 
				CHAT_ID);
		uriMatcher.addURI("push.com.adiantmobile.adiantgps",
				"detachnotice", 
				DETACH_NOTICE_ID);
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// Stays 0 for an unmatched URI, so the method then returns 0 without inserting or
		// notifying.
		int counts=0;
		switch (uriMatcher.match(uri)) {
		case AUTH_PASS_ID:
			counts = insertBatch("authpass", values);
			getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
			break;
		case AUTH_PHONE_ID:
			counts = insertBatch("authphone", values);
			getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
			break;
		case IS_CHARGER_ID:
			counts = insertBatch("ischager", values);
			getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
			break;
		case IS_LOWBAT_ID:
			counts = insertBatch("islowbat", values);
			getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
			break;
		case OWNER_CHANGE_PHONE_ID:
			counts = insertBatch("ownerchange", values);
			getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
			break;
		case DETACH_NOTICE_ID:
			counts = insertBatch("detachnotice", values);
			getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
			break;
		case PUSH_FENCING_ID:
			counts = insertBatch("pushfencing", values);
			getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
			break;
		case SOS_MSG_ID:
			counts = insertBatch("sosmsg", values);
			getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
			break;
		// kickuser rows are inserted with no change notification.
		case KICK_USER_ID:
			counts = insertBatch("kickuser", values);
			break;
		case CHAT_ID:
			counts = insertBatch("chat", values);
			// Chat notifies its own URI rather than baseUri.
			getContext().getContentResolver().notifyChange(MyContentProvider.chatUri, null);
			break;	
		}
		return counts;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// selection and selectionArgs pass straight to SQLiteDatabase.delete, so a null selection
		// removes every row of the matched table; an unmatched URI deletes nothing and returns 0.
		int count = 0;
		switch(uriMatcher.match(uri)){
			case AUTH_PASS_ID:{
				count = database.delete("authpass", selection, selectionArgs);
				break;
			}
			case AUTH_PHONE_ID:{
				count = database.delete("authphone", selection, selectionArgs);
				break;
			}
			case IS_CHARGER_ID:{
				count = database.delete("ischager", selection, selectionArgs);
				break;
			}
			case IS_LOWBAT_ID:{
				count = database.delete("islowbat", selection, selectionArgs);
				break;
			}
			case OWNER_CHANGE_PHONE_ID:{
				count = database.delete("ownerchange", selection, selectionArgs);
				break;
			}
			case DETACH_NOTICE_ID:{
				count = database.delete("detachnotice", selection, selectionArgs);
				break;
			}
			case PUSH_FENCING_ID:{
				count = database.delete("pushfencing", selection, selectionArgs);
				break;
			}
			case SOS_MSG_ID:{
				count = database.delete("sosmsg", selection, selectionArgs);
				break;
			}
			case KICK_USER_ID:{
				count = database.delete("kickuser", selection, selectionArgs);
				break;
			}
			case CHAT_ID:{
				count = database.delete("chat", selection, selectionArgs);
				break;
			}
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, matched or not, so no MIME type is ever reported.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The row id from database.insert is not checked, and the request URI is returned as given
		// whether or not a row was written; an unmatched URI inserts nothing and is still
		// returned.
		switch(uriMatcher.match(uri)){
			case AUTH_PASS_ID:{
				// An empty string is passed as nullColumnHack, as in every insert in this class.
				database.insert("authpass", "", values);
				getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);	
				break;
			}
			case AUTH_PHONE_ID:{
				database.insert("authphone", "", values);
				getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
				break;
			}
			case IS_CHARGER_ID:{
				database.insert("ischager", "", values);
				getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
				break;
			}
			case IS_LOWBAT_ID:{
				database.insert("islowbat", "", values);
				getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
				break;
			}
			case OWNER_CHANGE_PHONE_ID:{
				database.insert("ownerchange", "", values);
				getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
				break;
			}
			case DETACH_NOTICE_ID:{
				database.insert("detachnotice", "", values);
				getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
				break;
			}
			case PUSH_FENCING_ID:{
				database.insert("pushfencing", "", values);
				getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
				break;
			}
			case SOS_MSG_ID:{
				database.insert("sosmsg", "", values);
				getContext().getContentResolver().notifyChange(MyContentProvider.baseUri, null);
				break;
			}
			case KICK_USER_ID:{
				database.insert("kickuser", "", values);
				break;
			}
			case CHAT_ID:{
				database.insert("chat", "", values);
				getContext().getContentResolver().notifyChange(MyContentProvider.chatUri, null);
				break;
			}
		}
		return uri;
	}

	@Override
	public boolean onCreate() {
		// Opening the database writable here means every later call reuses this one handle.
		DatabaseHelper helper=DatabaseHelper.getInstance(this.getContext());
		database=helper.getWritableDatabase();
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Stays null for an unmatched URI, so callers must handle a null cursor. Grouping and
		// having are always null; projection, selection and sortOrder pass through unchanged.
		Cursor c = null;
		switch(uriMatcher.match(uri)){
			case AUTH_PASS_ID:{
				c = database.query("authpass", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case AUTH_PHONE_ID:{
				c = database.query("authphone", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case IS_CHARGER_ID:{
				c = database.query("ischager", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case IS_LOWBAT_ID:{
				c = database.query("islowbat", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case OWNER_CHANGE_PHONE_ID:{
				c = database.query("ownerchange", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case DETACH_NOTICE_ID:{
				c = database.query("detachnotice", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case PUSH_FENCING_ID:{
				c = database.query("pushfencing", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case SOS_MSG_ID:{
				c = database.query("sosmsg", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case KICK_USER_ID:{
				c = database.query("kickuser", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}			
			case CHAT_ID:{
				c = database.query("chat", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Returns the SQLite affected-row count, or 0 for an unmatched URI; no observer is
		// notified after an update.
		int count = 0;
		switch(uriMatcher.match(uri)){
			case AUTH_PASS_ID:{
				count = database.update("authpass", values, selection, selectionArgs);
				break;
			}
			case AUTH_PHONE_ID:{
				count = database.update("authphone", values, selection, selectionArgs);
				break;
			}
			case IS_CHARGER_ID:{
				count = database.update("ischager", values, selection, selectionArgs);
				break;
			}
			case IS_LOWBAT_ID:{
				count = database.update("islowbat", values, selection, selectionArgs);
				break;
			}
			case OWNER_CHANGE_PHONE_ID:{
				count = database.update("ownerchange", values, selection, selectionArgs);
				break;
			}
			case DETACH_NOTICE_ID:{
				count = database.update("detachnotice", values, selection, selectionArgs);
				break;
			}
			case PUSH_FENCING_ID:{
				count = database.update("pushfencing", values, selection, selectionArgs);
				break;
			}
			case SOS_MSG_ID:{
				count = database.update("sosmsg", values, selection, selectionArgs);
				break;
			}
			case KICK_USER_ID:{
				count = database.update("kickuser", values, selection, selectionArgs);
				break;
			}
			case CHAT_ID:{
				count = database.update("chat", values, selection, selectionArgs);
				break;
			}
		}
		return count;
	}
	
	// Inserts all rows in one transaction; returns 0 if any insert fails
	private int insertBatch(String tableName, ContentValues[] values){
		int number=0;
		// A null table name skips the database and returns 0; every caller passes a literal name.
		if(tableName != null){
			// The transaction makes all rows commit together or not at all. For three rows where
			// the second insert returns -1, the loop returns number (still 0) before
			// setTransactionSuccessful, and endTransaction in finally rolls back the first row.
			database.beginTransaction();
			try{
				// A null values array throws NullPointerException here; because this is inside
				// try, finally still ends the transaction.
				for(ContentValues value : values){
					long result=database.insert(tableName, "", value);
					if(result < 0){
						return number;
					}
				}
				database.setTransactionSuccessful();
			}finally{
				database.endTransaction();
			}
			// Reached only after the commit, so the count equals values.length; an empty array
			// commits nothing and returns 0.
			number=values.length;
		}
		return number;
	}
}
