// Stand-in for the GCM client library's GCMBroadcastReceiver (gcm.jar is not served by Maven Central): forwards the c2dm intents to <package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		context.startService(intent.setClassName(context, context.getPackageName() + ".GCMIntentService"));
	}
}
