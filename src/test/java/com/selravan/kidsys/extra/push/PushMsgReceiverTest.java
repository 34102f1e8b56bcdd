/*
 * Robolectric tests that send broadcasts shaped like the push SDK's to PushMsgReceiver and then
 * run the MainService start it requested. They check where the payload lines and the client id end
 * up.
 */
package com.selravan.kidsys.extra.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	// Sends the push SDK's broadcast and runs the service intent that the receiver starts
	private void push(Intent broadcast) {
		app.sendBroadcast(broadcast.setClass(app, PushMsgReceiver.class));
		// Running the main looper delivers the broadcast, so the receiver has started its service
		// before the test looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric only records startService calls, so the test builds MainService with the
		// recorded intent and runs one start by hand.
		Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	}

	@Test
	public void payloadMessagesAreStoredByType() {
		String sos = "{\"type\":\"sosmsg\",\"text\":\"sos\"}";
		String fence = "{\"type\":\"pushfencing\",\"text\":\"out\"}";
		// Action 10001 carries three payload lines. The middle one is not JSON and must be
		// skipped, while the others land under sosmsg and pushfencing.
		push(new Intent().putExtra("action", 10001).putExtra("payload", (sos + "\nnot json\n" + fence).getBytes()));
		assertEquals(1, MyContentProviderTest.count(app.getContentResolver(), MyContentProvider.sosMsgUri, sos));
		assertEquals(1, MyContentProviderTest.count(app.getContentResolver(), MyContentProvider.pushFencingUri, fence));
		// The shared buffer must be empty once the service has drained it.
		assertEquals(0, PushMsgReceiver.payloadData.length());
	}

	@Test
	public void clientIdIsKept() {
		// Action 10002 must end with the client id saved as the userId preference.
		push(new Intent().putExtra("action", 10002).putExtra("clientid", "cid42"));
		assertEquals("cid42", app.getSharedPreferences("push", 0).getString("userId", null));
	}
}
