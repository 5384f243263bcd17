/*
 * ImageView that shapes a bitmap with nine-patch masks and uses the result as a background that
 * reacts to pressed and checked states. updateView stretches each mask to the bitmap's size
 * through get_ninepatch. It keeps the bitmap's pixels only where the mask is opaque and puts the
 * two masked copies into a state list.
 */
package com.jalsalix.letmedo.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskView extends ImageView {
	private Context context;
	private Canvas mCanvas;

	public MaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void updateView(int resNormal, int resSelected, Bitmap originalBitmap) {

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the already drawn bitmap and scales its alpha by the mask's alpha, so
		// transparent mask areas cut the picture away.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		Bitmap maskUnselected = get_ninepatch(resNormal,
				originalBitmap.getWidth(), originalBitmap.getHeight(), context);
		Bitmap normalBitmap = Bitmap.createBitmap(maskUnselected.getWidth(),
				maskUnselected.getHeight(), Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(normalBitmap);
		mCanvas.drawBitmap(originalBitmap, 0, 0, null);
		mCanvas.drawBitmap(maskUnselected, 0, 0, paint);

		Bitmap maskSelected = get_ninepatch(resSelected,
				originalBitmap.getWidth(), originalBitmap.getHeight(), context);
		Bitmap selectBitmap = Bitmap.createBitmap(maskSelected.getWidth(),
				maskSelected.getHeight(), Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(selectBitmap);
		mCanvas.drawBitmap(originalBitmap, 0, 0, null);
		mCanvas.drawBitmap(maskSelected, 0, 0, paint);
		paint.setXfermode(null);

		// The first matching state wins, so the empty state set must stay last as the fallback to
		// the normal image.
		StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(getResources(), selectBitmap));
		listDrawable.addState(new int[] { android.R.attr.state_checked },
				new BitmapDrawable(getResources(), selectBitmap));
		listDrawable.addState(new int[] {}, new BitmapDrawable(getResources(),
				normalBitmap));

		setBackgroundDrawable(listDrawable);
		setScaleType(ScaleType.FIT_XY);
		invalidate();
		// The masks can be recycled here because their pixels are already drawn into the two
		// result bitmaps.
		maskUnselected.recycle();
		maskSelected.recycle();
	}

	/**
	 * Decodes a nine-patch resource and renders it stretched to x by y pixels into a new bitmap.
	 * The resource must be a nine-patch so that a chunk exists; the empty Rect gives no padding.
	 */
	private static Bitmap get_ninepatch(int id, int x, int y, Context context) {
		// id为res/drawable 目录下.9png 的id， x， y为最后输出的图片宽高
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		// 用制定的.9 图片生成NinePatch
		byte[] chunk = bitmap.getNinePatchChunk();
		NinePatchDrawable np_drawable = new NinePatchDrawable(bitmap, chunk,
				new Rect(), null);
		// 设置输出图片的大小
		np_drawable.setBounds(0, 0, x, y);
		// 将NinePatchDrawable的内容画到Bitmap中
		Bitmap output_bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output_bitmap);
		np_drawable.draw(canvas);
		return output_bitmap;
	}

}
