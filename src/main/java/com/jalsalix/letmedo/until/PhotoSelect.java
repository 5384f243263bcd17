/*
 * Coordinates photo picking, camera capture and optional cropping, and reports the resulting file
 * path through a callback. The caller starts a source with selectPhotoFromCamera or
 * selectPhotosFromAlbum, then forwards onActivityResult to photoSelected. A pick or camera result
 * goes straight to the callback, or, when both target sizes are non-zero, it opens CropImage
 * first. The crop's FLAG_CROP_DOWN result then returns the crop.png path. Working files live in
 * the "shot" cache directory created by the constructor.
 */
package com.jalsalix.letmedo.until;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.camera.CropImage;
import com.jalsalix.letmedo.listener.OnPhotoSelectedListener;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.bitmap.ImageCache;

import java.io.File;
import java.util.ArrayList;

/*
 * * 选择照片通用工具(使用需有codeFlag 识别码)，可同时配合 @MediaProcess 使用
 *  
 */
public class PhotoSelect implements OnPhotoSelectedListener{
	/**临时存放文件的文件夹*/
	public File fileFolder ;
	/**拍照后产生的文件*/
	public File fileCameraShot ;
	/**裁剪后产生的裁剪文件*/
	public File fileCropShot ;
	
	private Context context ;
	
	public PhotoSelect(Context context) { 
		this.context = context ;
		//初始化配置类
		ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(context, "shot");
		// The directory is created here if missing, so later writes to camera.png and crop.png
		// have a parent.
		fileFolder = params.diskCacheDir;
		if(!fileFolder.exists())
			fileFolder.mkdirs() ;

		fileCameraShot = new File(fileFolder,"camera.png") ;
		fileCropShot = new File(fileFolder,"crop.png") ;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> void photoSelected(int requestCode, int resultCode, final Intent data,final OnTaskCallBackListener<T> call ,final int widthAim ,final int heightAim) {
		// Cancelled or failed results are ignored, and the callback is not invoked.
		if (resultCode == Activity.RESULT_OK) {// 是否选择，没
			switch (requestCode) { 
			
			// 如果是直接从相册获取 
				case RequestCode.FLAG_PICK_PICTURE:{
					
					// The album screen returns paths under the "files" extra; only the first path
					// is used.
					ArrayList<String> photoFiles = data.getExtras().getStringArrayList("files");
					if(photoFiles == null || photoFiles.get(0) == null)
						return ;
					
					// A zero width or height means no crop is wanted, so the raw path is returned
					// as is.
					if(widthAim ==0 || heightAim == 0)
						call.taskCallBack((T)photoFiles.get(0));
					else
						CropImage.startPage(context, false, RequestCode.FLAG_CROP_DOWN , widthAim, heightAim, widthAim, heightAim, photoFiles.get(0), fileCropShot.getPath());
				} break ;
					
				// 如果是调用相机拍照时
				case RequestCode.FLAG_CAMERA: {
					// Reads the same camera.jpg path that MediaProcess.takePicture passed to the
					// camera app.
					File file = ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(), "camera.jpg");
					if(file == null || file.getAbsolutePath() == null)
						return ;
					if(widthAim ==0 || heightAim == 0)
						call.taskCallBack((T) file.getAbsolutePath());
					else
						CropImage.startPage(context, false, RequestCode.FLAG_CROP_DOWN , widthAim, heightAim, widthAim, heightAim, file.getAbsolutePath(), fileCropShot.getPath());
				}break ;
				
				// 如果是裁剪完成的,则返回
				case RequestCode.FLAG_CROP_DOWN: {
					// The crop screen was told to write to fileCropShot, so its path is the
					// result.
					call.taskCallBack((T)fileCropShot.getPath());
				}break;
			}
		}
	}
	
	/**
	 * 从相机选择照片
	 */
	public void selectPhotoFromCamera() {
		MediaProcess.takePicture(context);
	}
	
	/**
	 * 从相册选择照片/自定义图片选择控件
	 * 如果结果可自动裁剪，选择完成会自动弹出裁剪页面
	 */
	public void selectPhotosFromAlbum() {
		ImgFileListActivity.startPage(context);
	}
	
	public void selectPhotosFromAlbum(int requestCode) {
		ImgFileListActivity.startPage(context, requestCode);
	}
	
	/**
	 * 删除图片
	 */
	@Override
	public void deletePhotos() {
		// Removes camera.png and crop.png from the shot directory; failures are ignored.
		try{
			fileCameraShot.delete();
			fileCropShot.delete();
		}catch(Exception e){
			
		}
	}
}
