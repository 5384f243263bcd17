/*
 * MediaPlayer completion listener whose constructors and onCompletion have empty bodies, so
 * nothing happens when playback ends.
 */
package com.jalsalix.letmedo.listener;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 音乐监听
 */
public class MyCompletionListener implements MediaPlayer.OnCompletionListener {

    public MyCompletionListener(View view){
    }
    
    public MyCompletionListener(){
        
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

}
