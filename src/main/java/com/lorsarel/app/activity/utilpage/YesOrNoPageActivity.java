/*
 * Shows a yes/no prompt whose text can come from the "title" extra. Both buttons finish with the
 * same result code, so callers tell the answer apart only by the "yesORno" extra.
 */
package com.lorsarel.app.activity.utilpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

/**
 * 该Activity用于程序中两个选项调用，and返回值；
 *<p>
 *调用方法：
 * 	Intent intent = new Intent(context,YesOrNoPageActivity.class);
		intent.putExtra("title", "标题");
		startActivityForResult(intent,requestCode);
		*
返回参数： 
第一个返回参数为yesORno,yesORno=1为true,yesORno=2为false
 */

public class YesOrNoPageActivity extends BaseActivity{
	@ViewInject(R.id.tv_content)
	private TextView tv_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_yes_or_no);
		ViewUtils.inject(this);
		// Without the extra, the text from the layout stays in place.
		if(getIntent().getStringExtra("title")!=null){
			tv_content.setText(getIntent().getStringExtra("title"));// 标题
		}
	}
	@OnClick(R.id.btn_yes)
	public void btn_yes(View view){
		Intent it=new Intent();
		it.putExtra("yesORno", "1");
		// Result code 100 is used instead of RESULT_OK, so callers must test for 100.
		setResult(100, it);
		finish();
	}
	@OnClick(R.id.btn_no)
	public void btn_no(View view){
		Intent it=new Intent();
		it.putExtra("yesORno", "2");
		setResult(100, it);
		finish();
	}
}
