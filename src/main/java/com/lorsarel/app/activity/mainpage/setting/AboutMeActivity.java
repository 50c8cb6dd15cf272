/*
 * Shows the about screen: onCreate inflates the layout, binds the version label through xUtils
 * injection and fills it with the app version name. The click handlers close the screen, open the
 * user agreement in WebViewActivity, or open TuiJianActivity.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.notpage.TuiJianActivity;
import com.lorsarel.app.activity.utilpage.WebViewActivity;
import com.lorsarel.app.common.Constants;
import com.lorsarel.app.util.Utils;

/**
 * 关于我们
 */
public class AboutMeActivity extends BaseActivity {
	@ViewInject(R.id.tv_version)
	private TextView tv_version;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);
		// Injection must follow setContentView; otherwise tv_version is still null when its text
		// is set.
		ViewUtils.inject(this);
		
		tv_version.setText("当前版本 " +Utils.getAppVersionName(this));

	}
	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void back(View v){
		finish();
	}
	public void xieyi(View v){
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", "用户协议");
		// The agreement address is the system property tophot.agreement, or a fixed default base
		// when that property is unset, followed by Constants.USERPROTOCOL_URL.
		intent.putExtra("url",  System.getProperty("tophot.agreement", "http://portal.example/") + Constants.USERPROTOCOL_URL);
		startActivity(intent);
	}
	public void tuijain(View v){
		Intent intent = new Intent(this, TuiJianActivity.class);
		startActivity(intent);
	}
}
