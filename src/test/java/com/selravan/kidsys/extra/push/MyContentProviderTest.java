/*
 * Robolectric tests that use the application ContentResolver to check MyContentProvider. They
 * check that rows stay separate per type URI, that inserts notify observers, that update and
 * delete act by selection and return counts, and that bulk inserts are stored all or nothing.
 */
package com.selravan.kidsys.extra.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyContentProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static ContentValues row(String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		return values;
	}

	/**
	 * Counts the rows at uri whose content equals the given text exactly, and always closes the
	 * cursor. PushMsgReceiverTest uses it too.
	 */
	static int count(ContentResolver resolver, Uri uri, String content) {
		Cursor c = resolver.query(uri, null, "content = ?", new String[] {content}, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	@Test
	public void insertedRowsAreReadBackUpdatedAndDeleted() {
		// A one-element array lets the anonymous observer set a flag that the test method reads.
		final boolean[] told = {false};
		// With notifyForDescendants false, the flag is set only if the notification reaches
		// baseUri itself. A null Handler means onChange is not posted to a looper.
		resolver.registerContentObserver(MyContentProvider.baseUri, false, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				told[0] = true;
			}
		});
		resolver.insert(MyContentProvider.sosMsgUri, row("content", "help"));
		assertTrue(told[0]);
		assertEquals(1, count(resolver, MyContentProvider.sosMsgUri, "help"));
		// The same text must not show up in another type's table.
		assertEquals(0, count(resolver, MyContentProvider.authPassUri, "help"));

		// The update must report exactly one changed row, and the old value must then be gone.
		assertEquals(1, resolver.update(MyContentProvider.sosMsgUri, row("content", "helped"), "content = ?", new String[] {"help"}));
		assertEquals(0, count(resolver, MyContentProvider.sosMsgUri, "help"));
		assertEquals(1, count(resolver, MyContentProvider.sosMsgUri, "helped"));
		assertEquals(1, resolver.delete(MyContentProvider.sosMsgUri, "content = ?", new String[] {"helped"}));
		assertEquals(0, count(resolver, MyContentProvider.sosMsgUri, "helped"));

		resolver.insert(MyContentProvider.chatUri, row("content", "hi"));
		assertEquals(1, count(resolver, MyContentProvider.chatUri, "hi"));
	}

	@Test
	public void bulkInsertStoresAllRowsOrNone() {
		// Duplicate rows are both kept, so the returned count is 2.
		assertEquals(2, resolver.bulkInsert(MyContentProvider.isLowBatUri,
				new ContentValues[] {row("content", "low"), row("content", "low")}));
		assertEquals(2, count(resolver, MyContentProvider.isLowBatUri, "low"));

		// The second row names a column the table lacks. The whole batch must fail with a count of
		// 0, and the next line checks that the valid first row was not kept either.
		assertEquals(0, resolver.bulkInsert(MyContentProvider.isLowBatUri,
				new ContentValues[] {row("content", "lost"), row("nosuchcolumn", "lost")}));
		assertEquals(0, count(resolver, MyContentProvider.isLowBatUri, "lost"));
	}
}
