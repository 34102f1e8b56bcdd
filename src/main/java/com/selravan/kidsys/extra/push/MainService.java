/*
 * Acts on the int extra type of each start. For 1044 it takes everything buffered in
 * PushMsgReceiver.payloadData, treats each line as one JSON message, and inserts the raw line
 * through the content provider under a path named by that message's type field. For 1040 it stores
 * the userId extra in the private push preferences.
 */
package com.selravan.kidsys.extra.push;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import com.selravan.kidsys.extra.Logger;

public class MainService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		switch (intent.getIntExtra("type", 0)) {
		case 1044:
			// The buffer is copied and then cleared, so these lines are not stored again on a
			// later start.
			String data = PushMsgReceiver.payloadData.toString();
			PushMsgReceiver.payloadData.setLength(0);
			for (String line : data.split("\n")) {
				try {
					ContentValues values = new ContentValues();
					values.put("content", line);
					// For example, a line with type sosmsg is inserted at baseUri/sosmsg with the
					// whole line as its content.
					getContentResolver().insert(Uri.withAppendedPath(MyContentProvider.baseUri, new JSONObject(line).getString("type")), values);
				} catch (JSONException e) {
					// Lines that are not JSON or have no type string are logged and dropped, and
					// the remaining lines are still inserted.
					Logger.getInstance().log("skipped push message: " + line);
				}
			}
			break;
		case 1040:
			getSharedPreferences("push", MODE_PRIVATE).edit().putString("userId", intent.getStringExtra("userId")).apply();
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
