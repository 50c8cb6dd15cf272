/*
 * Lets the user tag people on a photo. onCreate loads the image named by the "path" extra and
 * gives the decoded bitmap's size to MyTagView. When a "circlepeoplelist" extra is present, its
 * tags are re-added one second later through the handler. A single tap places a placeholder tag,
 * remembered in vtemp, and opens ReleaseSearchFriend with request code 100; onActivityResult then
 * names or removes that tag. finish(View) copies the tag view's final list into circlepeoplelist
 * and returns it with result code 100.
 */
package com.lorsarel.app.activity.release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.info.AccessDataBean;
import com.lorsarel.app.info.CirclepeopleInfoBean;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.views.MyTagView;

import java.util.ArrayList;
import java.util.List;

public class EnclosePeopleActivity extends BaseActivity{
	@ViewInject(R.id.iv_bg)private ImageView iv_bg;
	@ViewInject(R.id.mylayout)private RelativeLayout mylayout;
	@ViewInject(R.id.my_tagview)private MyTagView my_tagview;
	/**
	 * Holds the tag made by the latest tap until onActivityResult names or removes it, after which
	 * it is reset to null.
	 */
	View vtemp;	//点标签返回的View
	Bitmap bmp;
	String path="";
	AccessDataBean circlepeoplelist;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enclosepeople);
		ViewUtils.inject(this);
		path=getIntent().getStringExtra("path");
		// The bitmap is decoded only for its pixel size, which scales the stored tag positions;
		// the picture on screen is loaded separately by Glide.
		bmp=BitmapFactory.decodeFile(path);
		my_tagview.setpic(bmp.getWidth(), bmp.getHeight());
		
		Glide.with(this).load(path).into(iv_bg);
		if(getIntent().getSerializableExtra("circlepeoplelist")!=null){
			circlepeoplelist=(AccessDataBean) getIntent().getSerializableExtra("circlepeoplelist");
			// handler is created with the activity on the main thread, so the tags are added there
			// after the one-second sleep. An interrupted sleep still sends the message.
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
					}
					handler.sendEmptyMessage(0);
				}
			}).start();
		}else{
			// An empty list keeps finish(View) working when no tags were passed in, since it
			// clears and refills this list.
			circlepeoplelist=new AccessDataBean();
			circlepeoplelist.setList(new ArrayList<CirclepeopleInfoBean>());
		}
		
		
		LayoutParams params=my_tagview.getLayoutParams();
		// Both sides are set to the screen width, which makes the tag area square.
		params.height=ScreenUtils.getScreenW();
		params.width=ScreenUtils.getScreenW();
		my_tagview.setLayoutParams(params);
		my_tagview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch is consumed, whether or not the gesture detector handled it.
				if(mGestureDetector.onTouchEvent(event)){
					return true;
				}
				return true;
			}
		});
		
	}
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			List<CirclepeopleInfoBean> list=circlepeoplelist.getList();
			for (int i = 0; i < list.size(); i++) {
				CirclepeopleInfoBean temp=list.get(i);
				// Stored x and y are fractions of the bitmap size. For example, x "0.5" on a
				// bitmap 1080 pixels wide places the tag at 540.
				double tempX=Double.valueOf(temp.getX());
				double tempY=Double.valueOf(temp.getY());
				// This local vtemp hides the field, so a restored tag never becomes the pending
				// tag.
				View vtemp=my_tagview.addTextTag(temp.getUsername(), (int)(bmp.getWidth()*tempX), (int)(bmp.getHeight()*tempY));
				my_tagview.changeText(vtemp, temp.getUid(), temp.getUsername());
			}
		};
	};
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Any returned data names the pending tag with userid and name. With no data but
		 // RESULT_OK, the pending tag is removed from the view and from the tag list.
		 if(requestCode==100&&data!=null){
			 my_tagview.changeText(vtemp, data.getStringExtra("userid"), data.getStringExtra("name"));
			 vtemp=null;
		 }else if(requestCode==100&&resultCode==RESULT_OK){
			 my_tagview.removeView(vtemp);
			 my_tagview.getTagViewList().remove(vtemp);
			 vtemp=null;
		 }
	}
	public void finish(View v){
		List<CirclepeopleInfoBean> list=my_tagview.getLastInfo();
		AccessDataBean bean=circlepeoplelist;
		// bean and circlepeoplelist are the same object, so the list is replaced in place before
		// it goes into the result intent.
		circlepeoplelist.getList().clear();
		circlepeoplelist.getList().addAll(list);
		Intent intent=new Intent();
		intent.putExtra("circlepeoplelist",bean );
		setResult(100, intent);
		finish(); 
	}
	public void back(View v){finish();}
	private GestureDetector mGestureDetector=new GestureDetector(context, new SimpleOnGestureListener(){
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// The new tag is placed at the raw screen position shifted 10 pixels left and 250 up.
			// A tap at (300, 800) gives (290, 550).
			vtemp=my_tagview.addTextTag("这是谁?", (int)(e.getRawX()-(10)), (int)(e.getRawY())-250);
			Intent intent=new Intent(context,ReleaseSearchFriend.class);
			startActivityForResult(intent,100);
			return super.onSingleTapUp(e);
		}
	});
	
}
