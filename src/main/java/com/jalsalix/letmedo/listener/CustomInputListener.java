/*
 * Replaces the system soft keyboard with the app's own keyboard for an input field. Both a touch
 * and a gain of focus build a KeyboardUtil bound to the keyboard_view id, show it, request focus
 * and then hide the system input method. The view this is attached to must be an EditText, because
 * both callbacks cast to it.
 */
package com.jalsalix.letmedo.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalsalix.letmedo.R;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.keyboard.KeyboardUtil;

/**
 * 显示键盘以及 键盘移动焦点
 */
public class CustomInputListener implements View.OnTouchListener, View.OnFocusChangeListener {

    private Context context;
    private InputMethodManager imm;
    
    public CustomInputListener(Context context){
        this.context = context;
        // The InputMethodManager is looked up once here so that every event can hide the system
        // keyboard.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            new KeyboardUtil(ContextUtil.getActivity(context), context, (EditText) v, R.id.keyboard_view)
            .showKeyboard();
            v.requestFocus();
            imm.hideSoftInputFromWindow(((EditText) v).getWindowToken(), 0); // 隐藏系统键盘
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An OnTouchListener receives every motion event of a touch, so this runs for down, move
        // and up alike.
        new KeyboardUtil(ContextUtil.getActivity(context), context, (EditText) v, R.id.keyboard_view)
        .showKeyboard();
        v.requestFocus();
        imm.hideSoftInputFromWindow(((EditText) v).getWindowToken(), 0);  // 隐藏系统键盘
        // Returning true consumes the touch, so the view's own touch handling does not run.
        return true;
    }

}
