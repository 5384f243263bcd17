/*
 * MediaPlayer subclass whose stop only calls the platform's stop.
 */
package com.jalsalix.letmedo.until.media;

import android.media.MediaPlayer;

public class MediaPlayerControl extends MediaPlayer {

	@Override
	public void stop() throws IllegalStateException {
		super.stop();
	}
}
