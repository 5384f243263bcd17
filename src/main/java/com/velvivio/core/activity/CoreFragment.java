package com.velvivio.core.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/** Base fragment; its host activity forwards key presses to onKeyDown and handles them only if it returns true. */
public class CoreFragment extends Fragment {

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
