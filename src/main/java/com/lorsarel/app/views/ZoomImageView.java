/*
 * Full-screen image view whose touches feed a scale detector and a gesture detector, both editing
 * one matrix. Pinching scales around the fingers' focus, dragging moves the image, a single tap
 * finishes the host activity and a long press opens the save dialog for a result. The host
 * activity must be passed in through setActivity, or taps and long presses do nothing.
 */
package com.lorsarel.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.lorsarel.app.activity.mainpage.otherpage.SaveBigPicDialog;

/**
 * 可双指缩放、拖动的大图，单击关闭所在页面，长按询问是否保存（结果交给所在页面，请求码100）
 */
public class ZoomImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private Activity activity;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The matrix only takes effect with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (activity != null) {
					activity.finish();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (activity != null) {
					activity.startActivityForResult(new Intent(activity, SaveBigPicDialog.class), 100);
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Scroll distances are the previous position minus the current one, so negating
				// them moves the image with the finger.
				matrix.postTranslate(-dx, -dy);
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private void zoom(float factor, float px, float py) {
		matrix.postScale(factor, factor, px, py);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Always claims the event so the detectors receive the whole gesture, including the moves
		// and the up that follow the down.
		return true;
	}
}
