/*
 * First release step: picks an image or video with the system picker, turns the returned Uri into
 * a file path and starts ReleaseLastStepActivity with it. That step's result code and data are
 * handed back unchanged to this screen's caller before this screen closes.
 */
package com.lorsarel.app.activity.release;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 发布第一步：从相册或文件中选一张图片或一段视频，交给ReleaseLastStepActivity，并把它的结果返回调用者
 */
public class ReleaseOneStepActivity extends BaseActivity {

	private static final int PICK_IMAGE = 100;
	private static final int PICK_VIDEO = 200;
	private static final int LAST_STEP = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_one_step);
	}

	/** 选图片 */
	public void choiceimage(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	/** 选视频 */
	public void choicevideo(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		startActivityForResult(intent, PICK_VIDEO);
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The last step's reply is forwarded even when it was cancelled.
		if (requestCode == LAST_STEP) {
			setResult(resultCode, data);
			finish();
			return;
		}
		// A cancelled pick, or one without a Uri, ends here and leaves the screen open.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String path = pathOf(data.getData());
		Intent intent = new Intent(this, ReleaseLastStepActivity.class);
		// Video sends lb "1", the file in "filepath" and the cover in "path"; an image sends lb
		// "0" with the file in "path".
		if (requestCode == PICK_VIDEO) {
			intent.putExtra("lb", "1");
			intent.putExtra("filepath", path);
			intent.putExtra("path", cover(path));
		} else {
			intent.putExtra("lb", "0");
			intent.putExtra("path", path);
		}
		// Only those of the three extras present on this screen's intent are copied on.
		for (String key : new String[] { "actionstr", "tudongpath", "tudongbid" }) {
			if (getIntent().getStringExtra(key) != null) {
				intent.putExtra(key, getIntent().getStringExtra(key));
			}
		}
		startActivityForResult(intent, LAST_STEP);
	}

	/** 文件的路径：媒体库的取其DATA列，其余取Uri本身的路径 */
	private String pathOf(Uri uri) {
		// Content Uris are looked up for their DATA column; no cursor, no row or a null value
		// falls back to the Uri's own path.
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst() && cursor.getString(0) != null) {
						return cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return uri.getPath();
	}

	/** 视频的封面：取视频的一帧存成图片，取不到时用一张黑图 */
	private String cover(String videoPath) {
		Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		if (frame == null) {
			// Without a frame, a blank 320 by 320 bitmap is saved so the last step still gets a
			// cover.
			frame = Bitmap.createBitmap(320, 320, Bitmap.Config.RGB_565);
		}
		// The timestamp makes each cover name unique per millisecond; the path is returned even if
		// writing failed.
		File file = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file.getPath();
	}
}
