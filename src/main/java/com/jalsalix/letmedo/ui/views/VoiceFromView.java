/*
 * Static helper that turns a view into a tap-to-play voice clip, using its play image, animation
 * image, default image and, optionally, duration text. Static fields remember the most recently
 * started clip. Tapping any clip stops that clip's animation, and tapping the same clip while it
 * is still playing stops playback instead of restarting it. The shorter overloads forward to the
 * full one: when a time is given they force getTime to true, and when it is not they use opposite
 * = true and time = 0.
 */
package com.jalsalix.letmedo.ui.views;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.listener.MyCompletionListener;
import com.jalsalix.letmedo.until.MediaProcess;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;

public class VoiceFromView {
	private static ImageView priviousAnimationView, priviousDefaultView,
			priviousRecordView;

	private static AnimationDrawable priviousAnimation;

	private final static Object TAG = VoiceFromView.class
			.getSimpleName();

	private static boolean isCompletion = false;

	public static void loadView(View view, final String path,
			View.OnLongClickListener longClickListener, long time,
			boolean opposite, Object tag) {
		loadView(view, path, longClickListener, true, opposite, time, tag);
	}

	public static void loadView(View view, final String path,
			View.OnLongClickListener longClickListener, long time,
			boolean opposite) {
		loadView(view, path, longClickListener, true, opposite, time, null);
	}

	public static void loadView(View view, final String path,
			View.OnLongClickListener longClickListener, boolean getTime) {
		loadView(view, path, longClickListener, getTime, true, 0, null);
	}

	public static void loadView(View view, final String path,
			View.OnLongClickListener longClickListener, boolean getTime,
			boolean opposite, long time, Object tag) {
		final ImageView voiceRecord = (ImageView) view
				.findViewById(R.id.voice_from);
		final ImageView animationView = (ImageView) view
				.findViewById(R.id.voice_from_anim);
		final ImageView defaultView = (ImageView) view
				.findViewById(R.id.voice_from_default);
		if (opposite) {
			// opposite selects the "from" animation; otherwise the "to" animation is used.
			animationView.setBackgroundResource(R.drawable.anim_voice_from);
		} else {
			animationView.setBackgroundResource(R.drawable.anim_voice_to);
		}
		// Reads the background set just above, so it must follow the setBackgroundResource call.
		final AnimationDrawable frameAnimation = (AnimationDrawable) animationView
				.getBackground();

		voiceRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (priviousAnimation != null) {
					priviousAnimation.stop();
					priviousAnimationView.setVisibility(View.INVISIBLE);
					priviousDefaultView.setVisibility(View.VISIBLE);
				}

				// View equality is identity, so this holds only for the same clip; isCompletion
				// false means it is still playing, and marking it complete makes the next tap
				// replay it.
				if (voiceRecord.equals(priviousRecordView) && !isCompletion) {
					MediaProcess.mediaStop();
					isCompletion = true;
				} else {
					animationView.setVisibility(View.VISIBLE);
					frameAnimation.start();
					isCompletion = false;

					// Remembered so that the next tap on any clip can reset these views.
					priviousAnimationView = animationView;
					priviousDefaultView = defaultView;
					priviousAnimation = frameAnimation;
					priviousRecordView = voiceRecord;
					defaultView.setVisibility(View.INVISIBLE);

					LogManager.e(this, "=======mediaPlay=========" + path);
					
					MediaProcess.mediaPlay(path, new MyCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							animationView.setVisibility(View.INVISIBLE);
							defaultView.setVisibility(View.VISIBLE);
							// Lets the next tap on this clip start playback again.
							isCompletion = true;
						}
					});
				}

			}
		});

		if (longClickListener != null) {
			voiceRecord.setOnLongClickListener(longClickListener);
			// The tag is set only when a long-click listener is also given.
			if (tag != null) {
				voiceRecord.setTag(tag);
			}
		}

		if (getTime) {
			final TextView voiceTime = (TextView) view
					.findViewById(R.id.voice_time);
			// A nonzero time is shown directly, for example 12 followed by the seconds suffix;
			// with 0, the duration is read from the file in a posted runnable that runs after
			// loadView returns.
			if (time != 0) {
				voiceTime.setText(time + CoreApplication.getGlobalContext().getString(R.string.second_signal));
			} else {
				voiceTime.post(new Runnable() {

					@Override
					public void run() {
						voiceTime.setText(MediaProcess.getMediaDuration(path)
								+ CoreApplication.getGlobalContext().getString(R.string.second_signal));
					}

				});
			}
		}
	}
}
