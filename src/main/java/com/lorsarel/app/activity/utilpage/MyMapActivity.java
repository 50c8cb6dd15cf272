/*
 * Shows a title and a latitude and longitude as text, all taken from string extras of the starting
 * intent.
 */
package com.lorsarel.app.activity.utilpage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

/**
 * 地点：在"title"下显示"Latitude"、"Longitude"所指的位置
 */
public class MyMapActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_location)
	private TextView tv_location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_util_maymap);
		ViewUtils.inject(this);
		tv_title.setText(getIntent().getStringExtra("title"));
		// A missing extra appears as the word "null", since string concatenation turns null into
		// that text.
		tv_location.setText("纬度 " + getIntent().getStringExtra("Latitude") + "，经度 " + getIntent().getStringExtra("Longitude"));
	}

	public void back(View v) {
		finish();
	}
}
