/*
 * Translucent dialog screen that reports a save choice to its caller by finishing with result code
 * 100.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

public class SaveBigPicDialog extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_savepic);
		ViewUtils.inject(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
	
	@OnClick(R.id.btn_save)
	public void ll_save(View v){
		setResult(100);
		finish();
	}
	
	@OnClick(R.id.btn_cancel)
	public void ll_cancel(View v){
		// Cancel sets no result, so the caller receives RESULT_CANCELED rather than 100.
		finish();
	}
}
