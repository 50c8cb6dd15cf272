/*
 * Shows the page at the "url" extra inside the app's WebView, with the "title" extra as its
 * heading.
 */
package com.lorsarel.app.activity.utilpage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

/**
 * 网页：显示"url"，标题为"title"
 */
public class WebViewActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.mywebview)
	private WebView mywebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		ViewUtils.inject(this);
		tv_title.setText(getIntent().getStringExtra("title"));
		// With a WebViewClient set, links followed in the page load in this WebView instead of
		// being handed to another app.
		mywebview.setWebViewClient(new WebViewClient());
		mywebview.loadUrl(getIntent().getStringExtra("url"));
	}

	public void back(View v) {
		finish();
	}
}
