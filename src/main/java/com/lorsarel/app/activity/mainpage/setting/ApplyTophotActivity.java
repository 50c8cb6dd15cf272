/*
 * Collects an application form and submits it: email, phone, QQ, introduction, the et_xinlang
 * field and up to three images. Each image slot opens ChoicePhotoOrImageActivity with its own
 * request code, and onActivityResult stores the returned uri in imagepath and previews it with
 * Glide. submit checks the required fields in order, then runs SubmitDataThread. That task reads
 * the form on a background thread, joins the images through getimagepath and sends everything to
 * MessageAdapter.AdapterCode under code 10052. A non-empty reason extra shows an earlier rejection
 * reason above the form.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.activity.utilpage.ChoicePhotoOrImageActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.util.DataCacheShared;

import java.util.HashMap;

/**
 * 申请茑罗
 */
public class ApplyTophotActivity extends BaseActivity {
	@ViewInject(R.id.et_email)
	private EditText et_email;
	@ViewInject(R.id.iv_img1)
	private ImageView iv_img1;
	@ViewInject(R.id.iv_img2)
	private ImageView iv_img2;
	@ViewInject(R.id.iv_img3)
	private ImageView iv_img3;
	@ViewInject(R.id.et_jianjie)
	private EditText et_jianjie;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_qq)
	private EditText et_qq;
	@ViewInject(R.id.tv_testpic)
	private TextView tv_testpic;
	@ViewInject(R.id.et_xinlang)
	private EditText et_xinlang;
	@ViewInject(R.id.tv_lbl)
	private TextView tv_lbl;
	@ViewInject(R.id.tv_reason)
	private TextView tv_reason;
	/**
	 * Rejection text taken from the launching intent, if one was passed.
	 */
	private String reason;
	/**
	 * One slot per image view: index 0, 1 and 2 match request codes 100, 200 and 300.
	 */
	private String[] imagepath=new String[3];
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applytophot);
		ViewUtils.inject(this);
		
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
		    @SuppressWarnings("deprecation")
			@Override
		    public Drawable getDrawable(String source) {
		        Drawable drawable = null;
		        int id = Integer.parseInt(source);
		        drawable = getResources().getDrawable(id);
		        drawable.setBounds(0, 0, 40, 40);
		        return drawable;
		    };
		};
		// The reason label stays in its layout default state unless the extra is present and
		// non-empty.
		if (getIntent().getStringExtra("reason")!=null&&!getIntent().getStringExtra("reason").equals("")) {
			reason = getIntent().getStringExtra("reason");
			tv_reason.setText("拒绝理由："+reason);
			tv_reason.setVisibility(View.VISIBLE);
		}
		// Filling every slot with an empty string lets getimagepath call equals on each entry and
		// treat "" as "no image chosen".
		imagepath[0]="";
		imagepath[1]="";
		imagepath[2]="";
	}
	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void back(View v){
		finish();
	}
	@OnClick({ R.id.btn_submit})
	 public void submit(View v) {
		
		// Checks run in this order and stop at the first empty field, so only one toast shows per
		// tap; et_xinlang and the images are not required.
		if (et_email.getText().toString().equals("")) {
			Toast.makeText(ApplyTophotActivity.this, "请填写邮箱地址", Toast.LENGTH_LONG).show();
			et_email.setFocusable(true);
		}else
		if (et_phone.getText().toString().equals("")) {
			Toast.makeText(ApplyTophotActivity.this, "请填写手机号码", Toast.LENGTH_LONG).show();
			et_phone.setFocusable(true);
		}else
		if (et_qq.getText().toString().equals("")) {
			Toast.makeText(ApplyTophotActivity.this, "请填写QQ号码", Toast.LENGTH_LONG).show();
			et_qq.setFocusable(true);
		}else
		if (et_jianjie.getText().toString().equals("")) {
			Toast.makeText(ApplyTophotActivity.this, "请填写简介", Toast.LENGTH_LONG).show();
			et_jianjie.setFocusable(true);
		 }else
			 {
			    SubmitDataThread task = new SubmitDataThread(true, context);
       	        task.execute();
			 }
  }
	/**
	 * Joins the chosen image paths, skipping empty slots and ending each kept path with "##". For
	 * example {"a", "", "c"} gives "a##c##", and three empty slots give "".
	 */
	public String getimagepath(){
		String subpath="";
		for (int i = 0; i < imagepath.length; i++) {
			if (!imagepath[i].equals("")) {
				subpath=subpath+imagepath[i]+"##";
			}
		
		}
		return subpath;
	}
	/**
	 * Request code 100 makes onActivityResult write slot 0 and preview into iv_img1; 200 and 300
	 * do the same for the second and third views.
	 */
	@OnClick({ R.id.iv_img1})
	public void iv_img1(View v){
		Intent intent = new Intent(context, ChoicePhotoOrImageActivity.class);
		intent.putExtra("lb", "2");
		intent.putExtra("tophot", "1");
		startActivityForResult(intent, 100);
	}
	@OnClick({ R.id.iv_img2})
	public void iv_img2(View v){
		Intent intent = new Intent(context, ChoicePhotoOrImageActivity.class);
		intent.putExtra("lb", "2");
		intent.putExtra("tophot", "1");
		startActivityForResult(intent, 200);
	}
	@OnClick({ R.id.iv_img3})
	public void iv_img3(View v){
		Intent intent = new Intent(context, ChoicePhotoOrImageActivity.class);
		intent.putExtra("lb", "2");
		intent.putExtra("tophot", "1");
		startActivityForResult(intent, 300);
	}
	/**
	 * 提交数据
	 * 
	 */
	 private class SubmitDataThread extends BaseAsyncTask<String> {

		    protected SubmitDataThread(boolean isDialog, Context context) {
		        super(isDialog, context);
		    }

		    @Override
		    protected String doInBackground(String... params) {
		        String result = null;
		        try {
		            HashMap<String, Object> parameterMap = new HashMap<String, Object>();
		            // The request type is chosen by this numeric code, passed as a string; the
		            // other entries are that request's parameters.
		            parameterMap.put("code", String.valueOf(10052));
		            parameterMap.put("uid", DataCacheShared.readData(ApplyTophotActivity.this,"userid"));
		            parameterMap.put("email", et_email.getText().toString());
		            parameterMap.put("mobile", et_phone.getText().toString());
		            parameterMap.put("qq", et_qq.getText().toString());
		            // The image paths travel as one "##"-joined string, not as separate entries.
		            parameterMap.put("imgpath", getimagepath());
		            parameterMap.put("sinaid", et_xinlang.getText().toString());
		            parameterMap.put("introduction", et_jianjie.getText().toString());
		            parameterMap.put("context", ApplyTophotActivity.this);
		            Object object = MessageAdapter.AdapterCode(parameterMap);
		            if (object != null) {
		                result = (String) object;
		            }
		        } catch (Exception ex) {
		            // Failures are not thrown; the message is kept in errorStr and doInBackground
		            // returns null.
		            errorStr = ex.getMessage();
		        }
		        return result;
		    }

		    @Override
		    protected void onEnd(String t) {
		    	// onEnd looks at neither t nor errorStr: it always shows the success toast, hands
		    	// result code 300 back to the caller and closes.
		    	showToast("提交成功，请耐心等待审核");
		    	setResult(300);
		    	finish();
		    	
		    }

		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, such as when the picker is closed without a result, leaves the slot
		// and its preview unchanged.
		if (requestCode==100&&data!=null) {
			imagepath[0]=data.getStringExtra("uri");
			Glide.with(ApplyTophotActivity.this).load(data.getStringExtra("uri")).into(iv_img1);
		}else if (requestCode==200&&data!=null) {
			imagepath[1]=data.getStringExtra("uri");
			Glide.with(ApplyTophotActivity.this).load(data.getStringExtra("uri")).into(iv_img2);
		}else if (requestCode==300&&data!=null) {
			imagepath[2]=data.getStringExtra("uri");
			Glide.with(ApplyTophotActivity.this).load(data.getStringExtra("uri")).into(iv_img3);
		}
	} 
}
