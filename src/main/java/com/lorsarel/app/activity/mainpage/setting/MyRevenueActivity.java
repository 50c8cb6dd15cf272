/*
 * Revenue screen whose buttons only navigate: back closes it, while txgz, cashing and tixianlist
 * open the withdrawal-rules, withdrawal and withdrawal-records screens. Each uses a plain intent
 * built from the inherited context, with no extras.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

/**
 * 我的收益
 */
public class MyRevenueActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revenue);
	}
	
	public void back(View v){
		finish();
	}
	
	/**
	 * 提现规则
	 * @param v
	 */
	public void txgz(View v){
		Intent intent = new Intent(context, CashingRuleActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 提现
	 * @param v
	 */
	public void cashing(View v){
		Intent intent = new Intent(context, CashingRedTicketActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 提现记录
	 * @param v
	 */
	public void tixianlist(View v){
		Intent intent = new Intent(context, MyRevenueRecordsActivity.class);
		startActivity(intent);
	}
}
