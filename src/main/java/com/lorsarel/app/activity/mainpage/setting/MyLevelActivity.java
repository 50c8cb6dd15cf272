/*
 * Shows the level-up rules as five HTML-styled lines with the key numbers in red, and a
 * current-level line fixed at 10. getlevellb turns a level string into a badge number, and
 * changeBadge maps that number to one of ten badge images. onCreate calls neither, so the badge
 * image is whatever the layout sets.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;

/**
 * 我的级别
 */
public class MyLevelActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_function1)
	private TextView tv_function1;
	@ViewInject(R.id.tv_function2)
	private TextView tv_function2;
	@ViewInject(R.id.tv_function3)
	private TextView tv_function3;
	@ViewInject(R.id.tv_function4)
	private TextView tv_function4;
	@ViewInject(R.id.tv_function5)
	private TextView tv_function5;
	@ViewInject(R.id.tv_leftimg)
	private ImageView tv_leftimg;
	@ViewInject(R.id.tv_levelstr)
	private TextView tv_levelstr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylevel);
		// Fields marked @ViewInject stay null until this call, so it must follow setContentView
		// and come before the setText calls below.
		ViewUtils.inject(this);
		tv_function1.setText(Html.fromHtml("1) 注册用户连续更新动态大于等于<font color=\"#DD4F4D\">5</font>天，升<font color=\"#DD4F4D\">1</font>级"));
		tv_function2.setText(Html.fromHtml("2) 注册用户连续更新动态大于等于<font color=\"#DD4F4D\">10</font>天，升<font color=\"#DD4F4D\">2</font>级"));
		tv_function3.setText(Html.fromHtml("3) 注册用户连续更新动态大于等于<font color=\"#DD4F4D\">15</font>天，升<font color=\"#DD4F4D\">3</font>级"));
		tv_function4.setText(Html.fromHtml("4) 注册用户连续更新动态大于等于<font color=\"#DD4F4D\">20</font>天，升<font color=\"#DD4F4D\">4</font>级"));
		tv_function5.setText(Html.fromHtml("5) 注册用户连续更新动态大于等于<font color=\"#DD4F4D\">30</font>天，升<font color=\"#DD4F4D\">5</font>级"));
		tv_levelstr.setText(Html.fromHtml("当前等级<font color=\"#DD4F4D\">10</font>级"));
	}
	
	/**
	 * A length of 1 gives 1 whatever the digit, and a length of 3 gives 10. Any other length uses
	 * the first character's numeric value: "25" gives 2, "100" gives 10, "7" gives 1. An empty
	 * string throws at charAt, and a non-digit first character gives -1.
	 */
	public int getlevellb(String level){
		int len = level.length();
		int lb = 1;
		if(len != 1){
			if(len == 3){
				lb = 10;
			}else{
				char power = level.charAt(0);
				lb = Character.getNumericValue(power);
			}
		}
		return lb;
	}
	
	/**
	 * 改变徽章图片
	 * @param i
	 */
	public void changeBadge(int i){
		// default is listed first but is still the fallback, so 1 and any number outside 2 to 10,
		// such as -1 from getlevellb, show badge 1.
		switch(i){
		default:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge1);
			break;
		case 2:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge2);
			break;
		case 3:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge3);
			break;
		case 4:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge4);
			break;
		case 5:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge5);
			break;
		case 6:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge6);
			break;
		case 7:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge7);
			break;
		case 8:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge8);
			break;
		case 9:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge9);
			break;
		case 10:
			tv_leftimg.setImageResource(R.drawable.icon_levelbadge10);
			break;
			
		}
	}

	public void back(View v) {
		finish();
	}
	
}
