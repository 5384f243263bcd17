/*
 * Press-and-hold voice recorder button. On a press it starts a MediaRecorder that writes AMR_NB
 * audio to the path from setSavePath, and it shows a dialog. Sliding more than 200 px above the
 * button marks the recording for cancellation. On release the file is either deleted or passed to
 * the OnFinishedRecordListener. A background ObtainDecibelThread polls the recorder every 100 ms
 * and sends mic image ids to ShowVolumeHandler; after 20 seconds it counts down and ends the
 * recording at 30 seconds. The gesture state, the dialog views, the context and the remaining
 * seconds are static fields shared by the touch handler, the thread and the handler.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.util.ToastUtil;

import java.io.File;

public class RecordButton extends Button {

	/**
	 * Limit in seconds: the reported duration is clamped to MAX_INTERVAL_TIME * 1000 ms, and the
	 * polling thread ends the recording when the time left reaches zero.
	 */
	private final static int MAX_INTERVAL_TIME = 30;

	/**
	 * Minimum duration in milliseconds; shorter recordings are deleted and a toast is shown.
	 */
	private final static int MIN_INTERVAL_TIME = 2000;

	/**
	 * Values of state: BEGIN while recording normally, UP_TO_CANCEL after sliding up, COUNT_DOWN
	 * after 20 seconds, and END once finished so that later move and up events do nothing.
	 */
	public final static int BEGIN = 0;

	public final static int UP_TO_CANCEL = 1;

	public static final int COUNT_DOWN = 2;

	public static final int END = 3;


	/**
	 * Static, so the polling thread and the static ShowVolumeHandler can read it without a button
	 * reference.
	 */
	private static int state = BEGIN;

	private String mFileName = null;

	private OnFinishedRecordListener finishedListener;

	private long startTime;

	private boolean failed = false;

	private Dialog recordIndicator;

	private static ImageView micView;

	private static TextView recordTip;

	private static LinearLayout view;

	private MediaRecorder recorder;

	private ObtainDecibelThread thread;

	private Handler volumeHandler;

	private static Context context;

	private int resUp;

	private int resDown;

	private int padding;

	/**
	 * Seconds left, shown during COUNT_DOWN; for example, 23 s elapsed gives 30 - 23 = 7.
	 */
	private static long timeOut;

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecordButton(Context context) {
		super(context);
		init(context);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		timeOut = 10;
		volumeHandler = new ShowVolumeHandler();
	}

	public void setSavePath(String path) {
		mFileName = path;
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		finishedListener = listener;
	}

	public interface OnFinishedRecordListener {
		/* time is in milliseconds */
		public void onFinishedRecord(String audioPath, long time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// The padding is resolved on the first touch and reapplied after each press, once the
		// pressed background has been set.
		if(padding == 0) {
			padding = (int)getResources().getDimension(R.dimen.length5);
		}
		
		// 没有设置录音存储路径
		if (mFileName == null) {
			// With no save path, touches are not consumed and nothing is recorded.
			return ret;
		} else {
			ret = true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			state = BEGIN;
			setBackgroundResource(resDown);
			initDialogAndStartRecord();
			setPadding(padding, padding, padding, padding);
			break;
		case MotionEvent.ACTION_MOVE:
			// Once counting down or ended, sliding no longer toggles the cancel state.
			if (state == COUNT_DOWN || state == END) {
				break;
			}
			// getY is relative to the button's top, so a finger more than 200 px above it enters
			// cancel; moving back down returns to BEGIN.
			if (event.getY() < -200) {
				state = UP_TO_CANCEL;
			} else {
				state = BEGIN;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (state != END) {
				cancelRecord();
			}
			setBackgroundResource(resUp);
			break;
		case MotionEvent.ACTION_UP:
			LogManager.e("RecordButton", "state:::::"+state);
			if (state == UP_TO_CANCEL) {
				cancelRecord();
			} else if (state != END) {
				// Setting END before finishing keeps a later up event, or the thread's time-limit
				// finish, from finishing a second time.
				state = END;
				finishRecord();
			}
			setBackgroundResource(resUp);
			break;
		}
		return ret;
	}

	private void initDialogAndStartRecord() {
		startTime = System.currentTimeMillis();
		recordIndicator = new Dialog(getContext(),
				R.style.like_toast_dialog_style);
		view = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.record, null);
		micView = (ImageView) view.findViewById(R.id.mic);
		micView.setImageResource(R.drawable.mic_1);
		recordTip = (TextView) view.findViewById(R.id.record_tip);
		recordIndicator.setContentView(view, new ViewGroup.LayoutParams(
				(int) getResources().getDimension(R.dimen.length_125),
				(int) getResources().getDimension(R.dimen.length_125)));
		// Dismissing the dialog in any way stops the recorder.
		recordIndicator.setOnDismissListener(onDismiss);
		// This runs before show(). If start fails, failed is set, and finishRecord returns
		// immediately until the next press.
		startRecording();
		if (!failed)
			recordIndicator.show();
	}

	private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

		public void onDismiss(DialogInterface dialog) {
			stopRecording();
		}
	};

	/**
	 * Synchronized on the button, the same lock as stopRecording and the thread's amplitude read.
	 */
	private synchronized void finishRecord() {
		if (failed)
			return;
		stopRecording();
		recordIndicator.dismiss();
		// The duration is measured from the press: 1500 ms is under 2000, so the file is deleted;
		// 35000 ms is reported as 30000.
		long intervalTime = System.currentTimeMillis() - startTime;
		if (intervalTime < MIN_INTERVAL_TIME) {
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.time_is_short));
			File file = new File(mFileName);
			file.delete();
			return;
		}
		if (finishedListener != null)
			finishedListener.onFinishedRecord(mFileName,
					(intervalTime > MAX_INTERVAL_TIME * 1000 ? MAX_INTERVAL_TIME * 1000: intervalTime));
	}

	private void cancelRecord() {
		stopRecording();
		recordIndicator.dismiss();
		File file = new File(mFileName);
		file.delete();
	}

	private void startRecording() {
		failed = false;
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			LogManager.e(this, "mFileName:"+mFileName);
			recorder.setOutputFile(mFileName);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			failed = true;
			ToastUtil.toast(getResources().getString(R.string.record_failed));
			// Releases the partly configured recorder; because failed is set, finishRecord returns
			// at once.
			stopRecording();
			finishRecord();
			return;
		}
		// The polling thread is started only after recorder.start() succeeded.
		thread = new ObtainDecibelThread();
		thread.start();
	}

	private synchronized void stopRecording() {
		// The thread is only flagged, not joined; it stops at its next check of running or of
		// recorder.
		if (thread != null) {
			thread.exit();
			thread = null;
		}
		if (recorder != null) {
			try {
			// MediaRecorder.stop() throws a RuntimeException when no audio was captured. The catch
			// contains it, and recorder is still released and cleared.
			recorder.stop();
			} catch (Exception e) {
			}
			recorder.release();
			recorder = null;
		}
	}

	private class ObtainDecibelThread extends Thread {
		/**
		 * Volatile so that exit() called on the UI thread is seen by the polling loop.
		 */
		private volatile boolean running = true;

		public void exit() {
			running = false;
		}

		@Override
		public void run() {
			long time = System.currentTimeMillis();
			while (running) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Checked after every sleep, so the loop ends soon after stopRecording clears the
				// recorder.
				if (recorder == null || !running) {
					break;
				}
				long timeNow = System.currentTimeMillis();
				// 超过20秒后提示还有的时间
				if ((timeNow - time) > 20 * 1000) {
					// A finger slid up into cancel keeps that state through the countdown.
					if (state != UP_TO_CANCEL) {
						state = COUNT_DOWN;
					}
					// Example: 25 s elapsed gives 30 - 25 = 5 seconds left; 30 s gives 0, which
					// ends the recording.
					timeOut = MAX_INTERVAL_TIME - (timeNow - time) / 1000;
					if (timeOut <= 0) {
						// At the time limit a recording in the cancel state is cancelled, any other finished.
						final boolean cancel = state == UP_TO_CANCEL;
						state = END;
						// cancelRecord and finishRecord dismiss the dialog, so they are posted to
						// the UI thread.
						SwitchThreadManager.getInstance().runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										if (cancel) {
											cancelRecord();
										} else {
											finishRecord();
										}
									}
								});

					}
				}

			
				if (state == COUNT_DOWN || state == BEGIN) {
					int x;
					// Holding the lock keeps stopRecording from releasing the recorder between the
					// null check and getMaxAmplitude().
					synchronized (RecordButton.this) {
						if (recorder == null) {
							break;
						}
						x = recorder.getMaxAmplitude();
					}
					if (x != 0) {
						// f is 10 * log10(amplitude). Amplitude 1000 gives f = 30, which is below
						// 35 and shows mic_4. Values of 40 or more, and an amplitude of 0, send
						// nothing.
						int f = (int) (10 * Math.log(x) / Math.log(10));
						if (f < 16 + 10) {
							volumeHandler
									.sendEmptyMessage(R.drawable.mic_1);
						} else if (f < 18 + 10) {
							volumeHandler
									.sendEmptyMessage(R.drawable.mic_2);
						} else if (f < 30) {
							volumeHandler
									.sendEmptyMessage(R.drawable.mic_3);
						} else if (f < 35) {
							volumeHandler
									.sendEmptyMessage(R.drawable.mic_4);
						} else if (f < 40) {
							volumeHandler
									.sendEmptyMessage(R.drawable.mic_5);
						}
					}
				} else {
					// In UP_TO_CANCEL the handler shows the cancel image whatever the message; in
					// END it ignores the message.
					volumeHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * msg.what carries a drawable id. The handler reads the static state and views, so it shows
	 * whichever dialog was inflated last.
	 */
	static class ShowVolumeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (state == BEGIN) {
				micView.setImageResource(msg.what);
				recordTip.setText(context.getResources().getString(
						R.string.finger_flip_top));
			} else if (state == UP_TO_CANCEL) {
				micView.setImageResource(R.drawable.record_cancel);
				recordTip.setText(context.getResources().getString(
						R.string.loosen_finger));
			} else if (state == COUNT_DOWN) {
				micView.setImageResource(msg.what);
				recordTip.setText(context.getResources().getString(
						R.string.say_another)
						+ timeOut
						+ context.getResources().getString(R.string.second));
			}
		}
	}

	/**
	 * Background applied on release and cancel; setResDown sets the one shown while pressed.
	 */
	public void setResUp(int UpRes) {
		this.resUp = UpRes;
	}

	public void setResDown(int DownRes) {
		this.resDown = DownRes;
	}
}
