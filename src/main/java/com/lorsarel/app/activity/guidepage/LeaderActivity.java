/*
 * Shows a full-screen, swipeable two-page intro. initView inflates a page with an image and a
 * bundled video, then a page with two images, hands both to the pager adapter and ties the dot
 * indicator to the pager. The indicator's page listener starts the video when page 0 is selected
 * and pauses it on the other page. enterlogin takes a View so it can act as a layout click
 * handler; it opens MainActivity and finishes this screen so Back does not return to the intro.
 */
package com.lorsarel.app.activity.guidepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.guidepage.adapter.LeaderPagerAdapter;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.views.AutoScrollViewPager;
import com.lorsarel.app.views.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class LeaderActivity extends BaseActivity {

	@ViewInject(R.id.view_pager)
	private AutoScrollViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	private LayoutInflater mInflater;
	private LeaderPagerAdapter adapter;
	@ViewInject(R.id.indicator)
	private CirclePageIndicator indicator;

	private VideoView sv_video;

	/**
	 * The fling callback defers to SimpleOnGestureListener, which returns false, so flings are
	 * left unconsumed.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(context,
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {

					return super.onFling(e1, e2, velocityX, velocityY);
				}
			});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader);
		// Must follow setContentView so the @ViewInject fields mPager and indicator find their
		// views before initView uses them.
		ViewUtils.inject(this);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
	}
	
	
	/**
	 * 初始化 各种显示模式
	 */
	private void initView() {
		mInflater = LayoutInflater.from(this);
		listViews = new ArrayList<View>();

		// Order matters: index 0 is the video page, which the indicator listener uses to choose
		// between start and pause.
		listViews.add(twoImageView());
		listViews.add(threeImageView());

		adapter = new LeaderPagerAdapter(listViews);
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});
		// /////////缩点进度条
		indicator.setViewPager(mPager);
		// Page selection is handled here rather than on the pager's listener, so the video only
		// plays while its page is showing.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// 当滑动状态改变时调用
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			// 当前页面被滑动时调用
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// 当新的页面被选中时调用
			@Override
			public void onPageSelected(int position) {
				// sv_video is set by twoImageView; the check guards against a null.
				if (sv_video != null) {
					if (position == 0) {

						sv_video.start();
					} else {
						sv_video.pause();
					}
				}

			}

		});

	}

	/**
	 * 加载第三个活动引导页面
	 * 
	 * @return
	 */
	private View threeImageView() {

		// Inflated with a null parent, so the layout root's own layout_ attributes are not
		// applied.
		View view = mInflater.inflate(R.layout.page_leader_three, null);
		ImageView iv = (ImageView) view.findViewById(R.id.img);
		Glide.with(this)
				.load(R.drawable.leaderthree).into(iv);
		ImageView iv_giftu = (ImageView) view.findViewById(R.id.iv_giftu);
		Glide.with(this)
				.load(R.drawable.start_giftu).into(iv_giftu);
		return view;
	}

	/**
	 * 加载第2个活动引导页面
	 * 
	 * @return
	 */
	private View twoImageView() {

		View view = mInflater.inflate(R.layout.page_leader_two, null);
		ImageView iv = (ImageView) view.findViewById(R.id.img);
		RelativeLayout rl_layout = (RelativeLayout) view
				.findViewById(R.id.rl_layout);
		rl_layout.setDrawingCacheEnabled(false);
		sv_video = (VideoView) view.findViewById(R.id.sv_video);
		// Builds an android.resource URI from the hard-coded package name and the raw resource id,
		// so the name must match the app's package or the video will not resolve.
		sv_video.setVideoPath("android.resource://com.lorsarel.app/"
				+ R.raw.leadervideo);
		// Colour 0 is fully transparent.
		sv_video.setBackgroundColor(0);
		sv_video.requestFocus();
		Glide.with(this)
				.load(R.drawable.leadertwo).into(iv);
		// Started at once because the video page is the first page shown.
		sv_video.start();
		return view;
	}

	/**
	 * 加载第一个活动引导页面
	 * 
	 * @return
	 */
	private View oneImageView() {
		View view = mInflater.inflate(R.layout.page_leader_one, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.img);

		return view;
	}
	
	/**
	 * Finishing here keeps the intro off the back stack.
	 */
	public void enterlogin(View v) {

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();

	}
	
	
}
