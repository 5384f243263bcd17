/*
 * Builds a label-only tab indicator. It inflates the tab_indicator layout against the tab widget
 * without attaching it, sets the title text, and returns the view. Apps targeting SDK version 4 or
 * lower also pass the view and its title to host.strategyInit. It matches the label-and-icon
 * variant except that it sets no icon.
 */
package com.weltemex.gsm.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalsalix.letmedo.R;

public class LabelIndicatorStrategy implements GSMTabHost.IndicatorStrategy {

    private final CharSequence mLabel;
    private final GSMTabWidget mTabWidget;
    private final GSMTabHost host;
    private Context context;

    LabelIndicatorStrategy(GSMTabHost host, CharSequence label, Context context, GSMTabWidget tabWidget) {
    	mLabel = label;
    	mTabWidget = tabWidget;
        this.host = host;
        this.context = context;
    }

    public View createIndicatorView() {

        LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tabIndicator = inflater.inflate(R.layout.tab_indicator,
			    mTabWidget, // tab widget is the parent
			    false); // no inflate params

		// init the text
		final TextView tv = (TextView) tabIndicator.findViewById(R.id.tab_indicator_title);
		tv.setText(mLabel);
        
        // The host hook runs only when targetSdkVersion is at most 4. For example, an app
        // targeting 3 calls it, while one targeting 8 skips it.
        if (context.getApplicationInfo().targetSdkVersion <= 4) {
            host.strategyInit(tabIndicator, tv);
        }
       
        return tabIndicator;
    }
}
