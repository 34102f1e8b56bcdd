// Stand-in for the push SDK's base receiver, which no registry serves here:
// a plain BroadcastReceiver with nothing added.
package com.igexin.sdk;

import android.content.BroadcastReceiver;

public abstract class PushReceiver extends BroadcastReceiver {
}
