/*
 * Android broadcast receiver that turns connectivity-change broadcasts into ENTRY_NETWORK_CHANGED
 * events on the shared dispatcher. Every broadcast it receives is logged with its action.
 */
package com.jalsalix.letmedo.bkcim.nio.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.bkcim.nio.event.CIMEvent;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEventDispatcher;
import com.velvivio.core.db.LogRecord;

/**
 * <p><b>Title</b></p>
 * <p>Class: CIMEnventListenerReceiver.java</p>
 */
public class CIMEnventListenerReceiver extends BroadcastReceiver {
    public Context context;
    public static final String ACTION_NETWORK_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        LogRecord.write("CIMEnventListenerReceiver onReceive Action: " + intent.getAction());
        if (intent.getAction().equals(ACTION_NETWORK_CHANGED)) {
            // The event carries no handler and no bodies, so listeners must not read them for this
            // type.
            CIMEventDispatcher.getInstance().dispatchEvent(new CIMEvent(CIMEvent.ENTRY_NETWORK_CHANGED, null, null, null, null));
        }
    }
}
