package com.jalsalix.letmedo.listener;

import android.content.Intent;

import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * 拍照或从相机选择监听
 */
public interface OnPhotoSelectedListener {

	/**
	 * 获取图片处理
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @param listener
	 * @param size
	 * @param index 显示photos的坐标
	 */
	<T> void photoSelected(int requestCode, int resultCode, Intent data,
			OnTaskCallBackListener<T> listener, int size, int index);
	
	/**
	 * 删除照片
	 */
	void deletePhotos();
}
