/*
 * Builds the tab indicator view for a tab that shows both a text label and an icon. It inflates
 * the shared tab_indicator layout against the tab widget, fills in the title and icon, and hands
 * the view back to the host. For apps targeting SDK version 4 or lower, it first passes the view
 * to the host's strategyInit.
 */
package com.weltemex.gsm.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;

public class LabelAndIconIndicatorStrategy implements GSMTabHost.IndicatorStrategy {

    private final CharSequence mLabel;
    private final Drawable mIcon;
    Context context;
    GSMTabWidget mTabWidget;
    GSMTabHost host;

    LabelAndIconIndicatorStrategy(GSMTabHost host , CharSequence label, Drawable icon, Context context, GSMTabWidget tabWidget) {
    	mLabel = label;
        mIcon = icon;
        this.context = context;
        this.mTabWidget = tabWidget;
        this.host = host; 
    }

    public View createIndicatorView() {

        LayoutInflater inflater = (LayoutInflater) context
    	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Giving the tab widget as parent with attachToRoot false resolves the layout's params
		// against the widget. Adding the view to it is left to the caller.
		View tabIndicator = inflater.inflate(R.layout.tab_indicator,
			    mTabWidget, // tab widget is the parent
			    false); // no inflate params

		// init the text
		final TextView tv = (TextView) tabIndicator.findViewById(R.id.tab_indicator_title);
		tv.setText(mLabel);

        // init icon
		final ImageView iconView = (ImageView) tabIndicator.findViewById(R.id.icon);
		iconView.setImageDrawable(mIcon);

        // Only apps whose targetSdkVersion is 4 or less go through host.strategyInit. For example,
        // an app targeting 4 does, while one targeting 21 returns the inflated view as is.
        if (context.getApplicationInfo().targetSdkVersion <= 4) {
            host.strategyInit(tabIndicator, tv);
        }

        return tabIndicator;
    }
}
