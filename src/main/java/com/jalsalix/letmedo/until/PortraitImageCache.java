/*
 * Lazily builds one shared ImageCache for portraits in the "/portrait" cache directory, with a 256
 * KB disk limit and a quarter of memory allowed for the memory cache.
 */
package com.jalsalix.letmedo.until;

import com.velvivio.core.CoreApplication;
import com.velvivio.core.util.bitmap.ImageCache;

/**
 * sd卡 头像缓存工具
 */
public class PortraitImageCache {

	private static ImageCache instance ;
	
	public static ImageCache getInstance(){
		if(instance==null){
			ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(CoreApplication.getGlobalContext(), "/portrait");
			//存储在sd卡的尺寸
			params.diskCacheSize = 256 * 1024 ; //256KB
			//最大内存占比
			params.setMemCacheSizePercent(0.25f);
			instance = new ImageCache(params);
		}
		return instance ;
	}
}
