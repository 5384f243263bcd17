package com.velvivio.core.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.velvivio.core.CoreActivity;

/** Shows, full screen, the fragment whose class name is the "name" extra. */
public class SimpleActivity extends CoreActivity {

	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("name");
		if (name == null) {
			finish();
			return;
		}
		fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (fragment == null) {
			fragment = Fragment.instantiate(this, name);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A fragment returning false has dealt with the key itself (e.g. a confirm-back dialog).
		if (fragment instanceof CoreFragment && !((CoreFragment) fragment).onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
