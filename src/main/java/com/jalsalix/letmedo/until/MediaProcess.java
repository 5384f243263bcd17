/*
 * Starts gallery-pick and camera-capture screens for an Activity or a Fragment, turns a picked
 * content Uri into a file path and a down-sampled Bitmap, and plays audio through one shared
 * player. The pick and capture methods only launch intents. The caller gets the outcome in
 * onActivityResult under RequestCode.FLAG_PICK_PICTURE or FLAG_CAMERA. The camera writes to
 * camera.jpg in the ImageCache disk directory, the same path PhotoSelect reads back. mediaPlay and
 * mediaStop both act on the single static player, so a new play request stops and resets the
 * current clip first; getMediaDuration uses its own throwaway MediaPlayer.
 */
package com.jalsalix.letmedo.until;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jalsalix.letmedo.listener.MyCompletionListener;
import com.jalsalix.letmedo.until.media.MediaPlayerControl;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SettingManager;
import com.velvivio.core.util.bitmap.CalculateSize;
import com.velvivio.core.util.bitmap.ImageCache;

import java.io.File;

/*
 * 多媒体处理器
 */
public class MediaProcess {
	/**
	 * Shared by every caller; because mediaPlay and mediaStop reset this one instance, only one
	 * clip plays at a time.
	 */
	private static MediaPlayerControl mPlayer = new MediaPlayerControl();
	/**拍照后产生的文件*/
	public File fileCameraShot ;
	
	public static MediaPlayerControl getMediaPlayerController(){
		return mPlayer ;
	}
	
	private static final Object TAG = MediaProcess.class.getSimpleName() ;
	/**录音存储路径s*/
	public static final String RECORD_MEDIA_PATH = "path" ;

	/**拾取相册的默认存储路径s*/
	public static final String CAMERA_DEFAULT_DATA = "data" ;

	/**本地相册拾取照片*/
	public static void loadNativePicture(final Context context) {
		// The context is cast to Activity when the pick is launched, so passing any other kind of
		// Context throws ClassCastException.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		// Picks from the external image store; the result comes back under FLAG_PICK_PICTURE.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		/* 取得相片后返回本画面 */
		((Activity) context).startActivityForResult(intent,
				RequestCode.FLAG_PICK_PICTURE);
	}

	/**本地相册拾取照片*/
	public static void loadNativePicture(final Fragment fragment) {
		// Same request as the Context version, but the result is delivered to this fragment's
		// onActivityResult.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		/* 取得相片后返回本画面 */
		fragment.startActivityForResult(intent,
				RequestCode.FLAG_PICK_PICTURE);
	}

	/**拍照功能*/
	public static void takePicture(final Context context) {
		// With EXTRA_OUTPUT set, the camera app writes the full-size shot to camera.jpg instead of
		// returning it in the result Intent, so the receiver must read that file back.
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定条空间存放拍照文件
		Uri u = Uri.fromFile(ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(), "camera.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		((Activity) context).startActivityForResult(intent,
				RequestCode.FLAG_CAMERA);
	}

	/**拍照功能*/
	public static void takePicture(final Fragment fragment) {
		// Same camera request as the Context version, with the result delivered to the fragment;
		// the output file is the same camera.jpg.
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定条空间存放拍照文件
		Uri u = Uri.fromFile(ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(), "camera.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		fragment.startActivityForResult(intent,
				RequestCode.FLAG_CAMERA);
	}

	/**
	 * 通过uri获取bitmap
	 * @param uri
	 * @return
	 */
	public static Bitmap getBitmapByURI(Uri uri) {
		// If the Uri yields no DATA row, the path is null, decoding produces nothing and null is
		// returned.
		String mediaPath = getPath(uri) ;
		return compressPicture(mediaPath) ;
	}

	/**
	 * 压缩图片
	 * @return
     */
	public static Bitmap compressPicture(String mediaPath) {
		// 读取实际照片
		Bitmap bmp = null;
		// Two-pass decode: this first pass only fills op.outWidth and op.outHeight without
		// allocating pixels.
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		// 读取图片时，会根据长宽加载
		BitmapFactory.decodeFile(mediaPath, op);
		// 准备控制长、宽结构，达到压缩的效果
		op.inSampleSize = CalculateSize.calculateInSampleSize(op, SettingManager.getSetting().getReqHalfWidth(), SettingManager.getSetting().getReqHalfHeight());
		try {
			// Must be cleared, or the second decode would again return only bounds and no bitmap.
			op.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeFile(mediaPath, op);
			// If the file is missing or unreadable, bmp is null and getWidth throws; the catch
			// swallows it, so the method returns null.
			LogManager.d(TAG, "Bitmap Now:" + bmp.getWidth() + " " + bmp.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * 压缩
	 */
	public static Bitmap compressPicture(Bitmap compareBmp) {
		//若图片实际大小超过
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;

		// Used as the limit for the longer side, whether that side is width or height.
		int aimWidth = SettingManager.getSetting().getReqHalfWidth();

		LogManager.d(TAG, "Bitmap Original:" + compareBmp.getWidth() + " " + compareBmp.getHeight());

		float imgWidth ;
		float imgHeight ;

		// Landscape example with aimWidth 800: 2000x1500 becomes 800x600 (1500*800/2000). Square
		// images take the portrait branch. Portrait 1000x3000 becomes 266x800, because 266.67 is
		// truncated by the int cast.
		if(compareBmp.getWidth()>compareBmp.getHeight()) {//横图
			if(compareBmp.getWidth() <= aimWidth)
				return compareBmp ;
			imgWidth = aimWidth ;
			imgHeight = Float.valueOf(compareBmp.getHeight()) * aimWidth / compareBmp.getWidth();
		}
		else{//竖图
			if(compareBmp.getHeight() <= aimWidth)
				return compareBmp ;
			imgHeight = aimWidth ;
			imgWidth = Float.valueOf(compareBmp.getWidth()) * aimWidth / compareBmp.getHeight();
		}

		Bitmap newbmp = Bitmap.createScaledBitmap(compareBmp, (int)imgWidth, (int)imgHeight, true);
		// The source bitmap is recycled once the scaled copy exists, so callers must stop using
		// the bitmap they passed in whenever a new one comes back.
		compareBmp.recycle();

		LogManager.d(TAG, "Bitmap Now:" + newbmp.getWidth() + " " + newbmp.getHeight());

		return newbmp;
	}

	/**
	 * 获取选择后的文件path
	 * @param uri
	 * @return
     */
	public static String getPath(Uri uri) {
		// Stays null when the query gives no cursor or no rows.
		String mediaPath = null ;
		ContentResolver cr = CoreApplication.getGlobalContext().getContentResolver();
		// 读取实际照片
		Cursor cursor = cr.query(uri,new String[] { MediaStore.Images.Media.DATA }, null, null,null);
		if (cursor == null) {
			LogManager.d(TAG, "cursor = null");
		} else {
			// Only the first row is read; the DATA column holds the file path on disk.
			if (cursor.moveToFirst()) {
				mediaPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				LogManager.d(TAG, "mediaPath:" + mediaPath);
			}
			// Closed whenever a cursor was returned, whether or not it had a row.
			cursor.close();
		}
		return mediaPath ;
	}
	
	MediaPlayer.OnCompletionListener normalCompletionListener = new MediaPlayer.OnCompletionListener(){
		@Override
		public void onCompletion(MediaPlayer mp) {}
	} ;

	/**
	 * 播放，需传入完成回调接口MyCompletionListener
	 */
	public static void mediaPlay(final String mediPath, final MyCompletionListener onCompletionListener) {
		// Runs on a new thread so the blocking prepare() stays off the caller's thread.
		new Thread() {
			@Override
			public void run() {
				// Stop and reset sit in their own try, so a failure there is only logged and
				// loading the new path still goes ahead.
				try {
					mPlayer.stop();
					mPlayer.reset();
				} catch (Exception e) {
					LogManager.e(TAG, "多媒体重置失败:" + e.getMessage());
				}
				try {
					// Any failure while setting the source, preparing or starting is only logged;
					// in that case playback does not begin.
					mPlayer.setDataSource(mediPath);
					mPlayer.setOnCompletionListener(onCompletionListener);
					mPlayer.prepare();
					mPlayer.start();
				} catch (Exception e) {
					LogManager.e(TAG, "播放失败:" + e.getMessage());
				}
			}
		}.start();
	}
	
	/**
	 * 获取音频时长
	 * @param mediaPath
	 * @return
	 */
	public static int getMediaDuration(String mediaPath) {
		// Returns whole seconds, truncated, with a minimum of 1, and returns 0 only on failure.
		// For example, 2500 ms gives 2 and 400 ms gives 1.
		int duration ;
		MediaPlayer mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(mediaPath);
			mPlayer.prepare();
			duration = mPlayer.getDuration();
			
			// The temporary player is released once the duration is read, so it holds no native
			// resources afterwards.
			mPlayer.reset();
			mPlayer.release();
			//时长以秒计，最少为1
			int minutes = duration / 1000 ;
			if(minutes == 0)
				minutes = 1 ;
			return minutes ;
			
		} catch (Exception e) {
			LogManager.e(TAG ,  "获取时间失败");
			// Also released when setup fails, before returning the 0 error value.
			mPlayer.release();
			return 0 ;
		}
	}

	/**
	 * Stops only if playing, then resets the shared player; any exception from either call is
	 * ignored.
	 */
	public static void mediaStop() {
		try {
			if(mPlayer.isPlaying())
				mPlayer.stop();
			mPlayer.reset();
		}
		catch(Exception e){}
	}
}
