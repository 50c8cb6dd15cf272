/*
 * Shows a decoded picture filling the layout with a white frame over the centred square, and on
 * request crops the centre square out of the full bitmap. changeimage must load a readable file
 * before clip is called, because clip reads the stored bitmap directly.
 */
package com.lorsarel.app.views.clipsquareimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 正方形裁剪：图片铺满显示，clip()取出中间的正方形
 */
public class ClipImageLayout extends RelativeLayout {

	private final ImageView imageView;
	private Bitmap bitmap;
	private final Paint border = new Paint();

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		border.setStyle(Paint.Style.STROKE);
		border.setColor(Color.WHITE);
		border.setStrokeWidth(4);
		setWillNotDraw(false);
	}

	public void changeimage(String path) {
		bitmap = BitmapFactory.decodeFile(path);
		imageView.setImageBitmap(bitmap);
	}

	public Bitmap clip() {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Example: an 800 by 600 bitmap yields a 600-pixel square starting at x 100, y 0.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int side = Math.min(getWidth(), getHeight());
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		// Drawn after the children so the frame sits above the image.
		canvas.drawRect(left, top, left + side, top + side, border);
	}
}
