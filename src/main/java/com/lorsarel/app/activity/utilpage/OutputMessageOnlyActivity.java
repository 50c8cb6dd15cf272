/*
 * Sets a fixed title and text in onCreate. The button opens a download page through an ACTION_VIEW
 * intent, notifies the analytics agent and then ends the process with System.exit(0). onKeyDown
 * consumes back presses, so the button is the only way out.
 */
package com.lorsarel.app.activity.utilpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 该Activity只有一个按钮，用于输出最新版本提示消息；
 * 点击后打开下载页面并退出程序，返回键被屏蔽。
 */

public class OutputMessageOnlyActivity extends BaseActivity{
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_content)
	private TextView tv_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_output_message_only);
		ViewUtils.inject(this);
		tv_title.setText("升级提示");
		tv_content.setText("检测到新版本，请更新");
	}
	
	@OnClick(R.id.btn1)
	public void btn1(View view){
			//浏览器中打开，并且结束弹窗
			Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.lorsarel.app");
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    startActivity(intent);
		    // Tells the analytics agent about the process kill before System.exit ends the
		    // process.
		    MobclickAgent.onKillProcess(this);
		    finish();
			System.runFinalizersOnExit(true);
			// startActivity was issued before this, so the browser page opens even though this
			// process ends.
			System.exit(0);
			finish();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the back key-down is consumed; every other key goes to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {  
	        return true;  
	    }else{
	    	return super.onKeyDown(keyCode, event);  
	     }  
 
	}
}
