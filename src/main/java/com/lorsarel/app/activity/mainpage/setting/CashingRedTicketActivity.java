/*
 * Shows a static screen for the cash-out red envelope, with a back button that closes it.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.os.Bundle;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

/**
 * 提现红包
 */
public class CashingRedTicketActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashingredticket);

	}
	public void back(View v){
		finish();
	}

}
