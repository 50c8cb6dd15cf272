/*
 * Shows the cash-out rules. Two rule lines are built as HTML so that the public account name, the
 * daily limit and the withdrawal count are shown in the highlight color.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

/**
 * 提现规则
 */
public class CashingRuleActivity extends BaseActivity {
	@ViewInject(R.id.tv_txgz1)
	private TextView tv_txgz1;
	@ViewInject(R.id.tv_txgz2)
	private TextView tv_txgz2;;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashingrule);
		ViewUtils.inject(this);
		// Html.fromHtml turns the font tags into colored spans; setting the raw string would show
		// the tags as literal text.
		tv_txgz1.setText(Html.fromHtml("2、提现需要先绑定微信，关注我司公众号："+
	                 "<font color=\"#DD4F4D\">tophot</font>"+"方可提现"));
		tv_txgz2.setText(Html.fromHtml("3、提现当天金额最高"+
                 "<font color=\"#DD4F4D\">600</font>"+"元，以微信方式发放，仅"+"<font color=\"#DD4F4D\">3</font>"+"次提现"));
	}
	public void back(View v){
		finish();
	}
}
