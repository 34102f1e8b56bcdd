/*
 * Reads an int "action" from a push broadcast's extras and forwards known actions to MainService
 * with a "type" code. Action 10001 appends the payload to payloadData and sends type 1044; 10002
 * sends the client id with type 1040.
 */
package com.selravan.kidsys.extra.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selravan.kidsys.extra.Logger;
import com.igexin.sdk.PushReceiver;

/**
 * 推送接收广播.
 */
public class PushMsgReceiver extends PushReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
	    Logger.getInstance().log("收到消息");
	    String clientId;
	    Intent intents;
	    // getInt gives 0 when "action" is absent, which falls to default.
	    switch (bundle.getInt("action")) {
	     case 10001:
	       Logger.getInstance().log("获取透传数据");
	       // Uses the platform default charset; the appended newline separates payloads in the
	       // buffer.
	       payloadData.append(new String(bundle.getByteArray("payload"))).append("\n");
	       intents = new Intent(context,MainService.class);
	       intents.putExtra("type",1044);
	       context.startService(intents);
		   break;
	     case 10002:
	    	 clientId = bundle.getString("clientid");
		     intents = new Intent(context,MainService.class);
		     intents.putExtra("type",1040);
		     intents.putExtra("userId", clientId);
		     context.startService(intents);
		     break;
	     default:
		   break;
	    }
	}
	/**
	 * Static, so all receiver instances share it; nothing here clears it.
	 */
	public static StringBuilder payloadData = new StringBuilder();
}
