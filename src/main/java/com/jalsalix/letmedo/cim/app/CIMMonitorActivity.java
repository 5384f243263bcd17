/*
 * Base activity that locks the screen to portrait and ties a listener supplied by a subclass to
 * the shared event dispatcher while the activity is visible. The listener is registered in onStart
 * and removed in onStop, so a subclass must assign cimEventListen before onStart runs.
 */
package com.jalsalix.letmedo.cim.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.jalsalix.letmedo.bkcim.nio.event.CIMEventDispatcher;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEventListenable;

public abstract class CIMMonitorActivity extends Activity {

	/**
	 * Must be non-null by the time onStart runs, or onStart throws.
	 */
	protected CIMEventListenable cimEventListen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CIMEventDispatcher cimEventDispatcher = CIMEventDispatcher.getInstance();
		if (cimEventListen != null) {
			cimEventDispatcher.addListener(cimEventListen);
		} else {
			throw new NullPointerException("CIMEventListenable is not implemented");
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		CIMEventDispatcher dispatcher = CIMEventDispatcher.getInstance();
		// Removes the instance the field holds now, so if the field was reassigned after onStart,
		// the earlier listener stays registered.
		dispatcher.removeListener(cimEventListen);
	}

}
