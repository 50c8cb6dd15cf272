/*
 * Area picker: lists names from one string array and, on a tap, returns that name and the code at
 * the same index in a second array with result code 100, then closes.
 */
package com.lorsarel.app.activity.utilpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

/**
 * 选择地区：以结果码100返回所选地区的"name"和"code"
 */
public class ChoiceAreaActivity extends BaseActivity {

	@ViewInject(R.id.lv_area)
	private ListView lv_area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choicearea);
		// Injection must follow setContentView, since lv_area is looked up in the layout just set.
		ViewUtils.inject(this);
		final String[] names = getResources().getStringArray(R.array.area_names);
		final String[] codes = getResources().getStringArray(R.array.area_codes);
		lv_area.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The two arrays are paired by index, so they must list areas in the same order; a
				// shorter codes array would throw here.
				intent.putExtra("name", names[position]);
				intent.putExtra("code", codes[position]);
				setResult(100, intent);
				finish();
			}
		});
	}

	public void back(View v) {
		finish();
	}
}
