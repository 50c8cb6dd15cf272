/*
 * Lets the user pick a gender from a two-item wheel and returns it to the caller. The change
 * listener keeps gen in step with the selected row. confirm returns gen as the "gender" extra with
 * result code 100, while back returns no result.
 */
package com.lorsarel.app.activity.utilpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.views.WheelView;
import com.lorsarel.app.views.adapter.ArrayWheelAdapter;
import com.lorsarel.app.views.listener.OnWheelChangedListener;

public class ChoiceGenderActivity extends BaseActivity implements OnWheelChangedListener{
	@ViewInject(R.id.id_gender)
	private WheelView id_gender;
	String [] arr=new String[]{"女","男"};
	/**
	 * Equals arr[0], so confirming before the wheel ever changes still returns a value.
	 */
	private String gen="女";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_gender);
		ViewUtils.inject(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		id_gender.addChangingListener(this);
		id_gender.setViewAdapter(new ArrayWheelAdapter<String>(this,arr));
		
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == id_gender) {
			// Reads the wheel's current item rather than newValue; index 1 yields "男".
			gen= arr[wheel.getCurrentItem()];
		}
	}
	public void confirm(View view){
		Intent it = new Intent();
		it.putExtra("gender", gen);
		setResult(100, it);
		finish();
	}
	public void back(View view){
		finish();
	}

}
