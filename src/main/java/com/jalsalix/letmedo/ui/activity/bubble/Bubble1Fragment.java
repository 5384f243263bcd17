/*
 * Builds a fragment whose view is a single text view created in code, after it switches the
 * hosting activity to a translucent theme with no title bar.
 */
package com.jalsalix.letmedo.ui.activity.bubble;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;

public class Bubble1Fragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// These calls change the hosting activity's window, not only this fragment.
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getActivity().setTheme(android.R.style.Theme_Translucent);
		TextView tv=new TextView(getActivity());
		tv.setText("11111111111111111111111111111111111111111111111");
		ImageView imageView = new ImageView(getActivity());
		imageView.setBackgroundResource(R.drawable.bubble1);
		imageView.setAlpha(0.5f);
		return tv;
	}
}
