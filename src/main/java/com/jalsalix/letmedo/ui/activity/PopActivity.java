/*
 * Displays the pop layout as a BaseActivity with no behaviour of its own.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;

public class PopActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop);
    }
}
