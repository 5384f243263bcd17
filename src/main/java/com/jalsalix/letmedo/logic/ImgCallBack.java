/*
 * Callback that receives an ImageView and a Bitmap together, so the implementer can pair them.
 */
package com.jalsalix.letmedo.logic;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 回调接口
 */
public interface ImgCallBack {
	void resultImgCall(ImageView imgView, Bitmap bitmap);

}
