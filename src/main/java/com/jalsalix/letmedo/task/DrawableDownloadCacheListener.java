package com.jalsalix.letmedo.task;

import android.graphics.drawable.Drawable;

/**
 * Called when a drawable is downloaded or loaded from cache; params are passed back exactly as the
 * caller supplied them.
 */
public interface DrawableDownloadCacheListener {
	/**
	 * 当图形被下载或者从缓冲加载成功后被调用
	 * 
	 * @param drawable
	 *            图形
	 * @param params
	 *            用户自定义传入参数
	 */
	public void returnDrawable(Drawable drawable, Object... params);
}
