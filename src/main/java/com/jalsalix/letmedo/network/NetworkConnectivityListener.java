/*
 * Registers one receiver on the given Context while listening. On each broadcast it records a
 * connected or not-connected state and the current NetworkInfo, then posts an empty message with
 * the configured what code to the handler. Callers read getState and getNetworkInfo after that
 * message. stopListening unregisters the receiver and resets both values to UNKNOWN and null, so
 * startListening and stopListening must be paired on the same Context.
 */
package com.jalsalix.letmedo.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Watches CONNECTIVITY_ACTION, keeps the last state and network, and tells the handler after each change.
 */
public class NetworkConnectivityListener {

	public enum State {
		UNKNOWN, CONNECTED, NOT_CONNECTED
	}

	private Context context;

	private Handler handler;

	private int what;

	private boolean listening;

	private State state = State.UNKNOWN;

	private NetworkInfo networkInfo;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// Drops broadcasts that arrive after stopListening or that carry any other action.
			if (!listening || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				return;
			}
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			state = noConnectivity ? State.NOT_CONNECTED : State.CONNECTED;
			// Prefers the system's current active network; when none is active, it falls back to
			// the NetworkInfo carried in the broadcast extra.
			networkInfo = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo == null) {
				networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			}
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(what));
			}
		}
	};

	public NetworkConnectivityListener(Context context) {
		this.context = context;
	}

	public void setServiceHandler(Handler h, int what) {
		this.handler = h;
		this.what = what;
	}

	public synchronized void startListening() {
		if (!listening) {
			context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			listening = true;
		}
	}

	public synchronized void stopListening() {
		if (listening) {
			context.unregisterReceiver(receiver);
			listening = false;
			state = State.UNKNOWN;
			networkInfo = null;
		}
	}

	public State getState() {
		return state;
	}

	public NetworkInfo getNetworkInfo() {
		return networkInfo;
	}
}
