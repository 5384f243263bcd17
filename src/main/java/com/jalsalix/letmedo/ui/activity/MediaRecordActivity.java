/*
 * Records a voice clip with RecordButton into order.amr under the disk cache's voice directory,
 * then passes the audio path on. The BaseJump extra "data5" supplies a "prepare" map value that
 * chooses where the path goes. When the value is absent or "2", the launching intent is forwarded
 * to PrepareOrderActivity with the path added. Any other value returns the path as this activity's
 * result. The activity finishes in both cases.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.ui.views.RecordButton;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.bitmap.ImageCache;

import java.io.File;
import java.io.IOException;

/**
 * 语音按钮
 */
public class MediaRecordActivity extends BaseActivity implements
		OnTaskCallBackListener<Integer> {

	private RecordButton mRecordButton = null;

	private String path = null;
	
	private String jumpType;
	
	private BaseJump loginJump;

	/**
	 * 录音结束后：jumpType为空或为"2"时携带录音路径跳转到PrepareOrderActivity，否则将录音路径作为结果返回。
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.media_record);
		addTitleBarListener(getString(R.string.media_record));
		titleBarRight.setVisibility(View.INVISIBLE);
		
		loginJump= (BaseJump) getIntent().getSerializableExtra("data5");
		if(loginJump!=null){
			// jumpType stays null when no BaseJump was passed, which selects the
			// forward-to-PrepareOrderActivity branch.
			jumpType=(String) loginJump.getMap().get("prepare");
		}
		
		LogManager.e(this,"jumpType:"+jumpType);
		mRecordButton = (RecordButton) findViewById(R.id.record_button);
		mRecordButton.setResUp(R.drawable.voice_icon_unpress);
		// 按下状态的图标
		mRecordButton.setResDown(R.drawable.voice_icon_press);
		
		
		// Creates the voice directory, including any missing parents, so the recorder has
		// somewhere to write.
		File voiceCatalogue=new File(ImageCache.getDiskCacheDir(this,"/voice/").getAbsolutePath());
		if(!voiceCatalogue.exists()){
			voiceCatalogue.mkdirs();
	    } 		
		// Every recording uses the same file name in this directory.
		File path=new File(voiceCatalogue, "order.amr");	
		mRecordButton.setSavePath(path.getAbsolutePath());
		mRecordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

			@Override
			public void onFinishedRecord(String audioPath, long duration) {
				
				LogManager.e(this,"=======onFinishedRecord======jumpType:"+jumpType);
				if(jumpType == null || jumpType.equals("2")){
					// The launching intent is reused, so its existing extras, including "data5",
					// travel on to PrepareOrderActivity together with "path".
					getIntent().putExtra("path", audioPath);
					getIntent().setClass(MediaRecordActivity.this, PrepareOrderActivity.class);
					MediaRecordActivity.this.startActivity(getIntent());
				}else{
				Intent intent = new Intent();
				intent.putExtra("path", audioPath);
				// -1 is Activity.RESULT_OK, and the caller reads the clip location from the "path"
				// extra.
				setResult(-1, intent);
				}
				finish();
			}
		});

	}

	/**
	 * 开始播放录音
	 */

	class startPlayListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Plays whatever is at the path field. The player is released only when setDataSource
			// or prepare throws an IOException.
			MediaPlayer mPlayer = new MediaPlayer();

			try {

				mPlayer.setDataSource(path);

				mPlayer.prepare();

				mPlayer.start();

			} catch (IOException e) {

				Log.e("", "播放失败");

				mPlayer.release();

			}

		}

	}

	@Override
	public void taskCallBack(Integer t) {

	}

	/**
	 * Starts the recorder with a fresh BaseJump, whose map decides which branch onFinishedRecord
	 * takes.
	 */
	public static void voice(Context context) {
		BaseJump deployOrderJump = new BaseJump();
		Intent intent = new Intent(context, MediaRecordActivity.class);
		intent.putExtra("data5", deployOrderJump);
		context.startActivity(intent);
	}
}
