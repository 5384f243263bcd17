/*
 * Inflates the make_money_map layout as a fixed screen and logs the inflater and the resulting
 * view; it loads no data and handles no input.
 */
package com.jalsalix.letmedo.ui.fragment.server;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.velvivio.core.data.LogManager;

public class MoneyMapFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogManager.d(this, "inflater::" + inflater);
		View view = inflater.inflate(R.layout.make_money_map, null);
		LogManager.d(this, "view::" + view);
		return view;
	}

}
