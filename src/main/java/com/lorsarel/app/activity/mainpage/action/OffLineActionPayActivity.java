/*
 * Runs the signup-and-pay screen for an activity: it prefills name and mobile from the cache, then
 * sends the signup form to the server, either paying or not depending on the amount extra.
 * tv_finish checks the input and starts PayMoneyThread. Its onEnd either finishes at once (free
 * signup), hands the returned order string to Alipay's PayTask on a worker thread, or builds a
 * WeChat PayReq from the returned JSON. A successful Alipay result (via mHandler) or a "1024"
 * broadcast (WeChat) starts OrderStrutsDataThread, which confirms the shared orderno with the
 * server and closes the screen with result code 100.
 */
package com.lorsarel.app.activity.mainpage.action;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.pay.PayResult;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class OffLineActionPayActivity extends BaseActivity{
	private String aid;
	/**
	 * Filled from the "paytype" intent extra; "0" means a free signup, and both tv_finish and
	 * PayMoneyThread.onEnd test it first.
	 */
	private String paymoney ="";
	/**
	 * Set from the Alipay result or the WeChat response, and read later by OrderStrutsDataThread,
	 * so it must be set before that task runs.
	 */
	private String orderno;
	/**
	 * "0" free, "1" Alipay, "2" WeChat; sent to the server with the form and used to choose the
	 * payment branch.
	 */
	private String paytype;
	@ViewInject(R.id.ll_paylayout)
	private LinearLayout ll_paylayout;
	@ViewInject(R.id.et_name)
	private EditText et_name;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_beizhu)
	private EditText et_beizhu;
	@ViewInject(R.id.et_weibo)
	private EditText et_weibo;
	@ViewInject(R.id.et_cpname)
	private EditText et_cpname;
	@ViewInject(R.id.btn_zhifubao)
	private Button btn_zhifubao;
	@ViewInject(R.id.btn_weixin)
	private Button btn_weixin;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private MessageReceiver receiveBroadCast;
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		ViewUtils.inject(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		aid = getIntent().getStringExtra("aid");
		paymoney = getIntent().getStringExtra("paytype");
		// Starts as "0" and becomes "1" (Alipay) whenever a payment is needed, so Alipay is the
		// default until changelb picks WeChat.
		paytype = "0";
		// A cached value that is null or empty leaves the field blank for the user to fill in.
		if (DataCacheShared.readData(context, "name") != null
				&& !DataCacheShared.readData(context, "name").equals("")) {
			et_name.setText(DataCacheShared.readData(context, "name"));
		}
		if (DataCacheShared.readData(context, "mobile") != null
				&& !DataCacheShared.readData(context, "mobile").equals("")) {
			et_phone.setText(DataCacheShared.readData(context, "mobile"));
		}
		if(paymoney.equals("0")){
			ll_paylayout.setVisibility(View.GONE);
		}else{
			paytype = "1";
			ll_paylayout.setVisibility(View.VISIBLE);
		}   
		receiveBroadCast = new MessageReceiver();  
		IntentFilter filter = new IntentFilter ();  
        // WeChat payment results come back as a broadcast with this action; MessageReceiver reacts
        // to it.
        filter.addAction("1024");  
        registerReceiver(receiveBroadCast,filter);  
	}
	@OnClick(R.id.tv_finish)
	public void tv_finish(View v){
		// Name and phone are required; company, remarks and weibo fields may be empty.
		if (et_name.getText().toString().length() > 0 && et_phone.getText().toString().length() > 0) {
			if(paymoney.equals("0")){
				new PayMoneyThread(true, context).execute();
			}else{
				if(paytype.equals("1")){//支付宝
					if(!Utils.isAppInstalled(OffLineActionPayActivity.this, "com.eg.android.AlipayGphone")){
						showToast("请先安装支付宝");
					}else{
						new PayMoneyThread(true, context).execute();
					}
				}else if(paytype.equals("2")){//微信支付
					if(!Utils.isAppInstalled(OffLineActionPayActivity.this, "com.tencent.mm")){
						showToast("请先安装微信");
					}else{
						// The installed WeChat must report a supported API level of at least this
						// constant, or no payment request is started.
						if (api.getWXAppSupportAPI() >= 0x22000001) {
							new PayMoneyThread(true, context).execute();
						} else {
							showToast("该微信不支持支付功能");
						}
					}
				}
			}
		}else{
			Toast.makeText(context, "请把信息填写完整", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 改变类别
	 */
	public void changelb(View v){
		// Sets paytype from the tapped button and swaps the check icons so the chosen method shows
		// icon_check1.
		switch (v.getId()) {
		case R.id.btn_zhifubao:
			paytype = "1";
			btn_zhifubao.setBackground(getResources().getDrawable(R.drawable.icon_check1));
			btn_weixin.setBackground(getResources().getDrawable(R.drawable.icon_check2));
			break;
		case R.id.btn_weixin:
			paytype = "2";
			btn_zhifubao.setBackground(getResources().getDrawable(R.drawable.icon_check2));
			btn_weixin.setBackground(getResources().getDrawable(R.drawable.icon_check1));
			break;
		default:
			break;
		}
	}
    public void back(View v){
    	finish();
    }
	protected void onDestroy() {
		super.onDestroy();
		// Without this the receiver registered in onCreate would stay registered after the
		// activity is gone.
		unregisterReceiver(receiveBroadCast);  
	}
	class MessageReceiver extends BroadcastReceiver {  
		@Override  
	    public void onReceive(Context context, Intent intent)  {
			// Only a "data" extra of "1" starts the order confirmation; any other value does
			// nothing.
			if(intent.getStringExtra("data").equals("1")){
				new OrderStrutsDataThread(false, context).execute();
			}
		}
	}
	/**
	 * Message.what codes for mHandler; SDK_PAY_FLAG carries the raw Alipay result string in
	 * msg.obj.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	 @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
	        @SuppressWarnings("unused")
			public void handleMessage(android.os.Message msg) {
	            switch (msg.what) {
	            case SDK_PAY_FLAG: {
	                @SuppressWarnings("unchecked")
	                PayResult payResult = new PayResult((String) msg.obj);
	                /**
	                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
	                 */
	                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
	                String resultStatus = payResult.getResultStatus();
	                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
	                if (TextUtils.equals(resultStatus, "9000")) {
	                    Toast.makeText(OffLineActionPayActivity.this, "支付成功",Toast.LENGTH_SHORT).show();
	                    // Example: a result a="x"&b="y"&out_trade_no="N1" loses its quotes, splits
	                    // into three parts, and the third part "out_trade_no=N1" gives orderno
	                    // "N1".
	                    resultInfo = resultInfo.replaceAll("\"", "");
	        			String[] infos = resultInfo.split("&");
	        			orderno = infos[2].replaceAll("out_trade_no=", "");
	        			// Confirmation runs only for status "9000"; "8000" and failures only show
	        			// a toast and leave the screen open.
	        			new OrderStrutsDataThread(false, context).execute();
	                } else {
	                    // 判断resultStatus 为非"9000"则代表可能支付失败
	                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
	                    if (TextUtils.equals(resultStatus, "8000")) {
	                        Toast.makeText(OffLineActionPayActivity.this, "支付结果确认中",Toast.LENGTH_SHORT).show();

	                    } else {
	                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
	                        Toast.makeText(OffLineActionPayActivity.this, "支付失败",Toast.LENGTH_LONG).show();

	                    }
	                }
	                break;
	            }
	            case SDK_CHECK_FLAG: {
	                Toast.makeText(OffLineActionPayActivity.this, "检查结果为：" + msg.obj,Toast.LENGTH_SHORT).show();
	                break;
	            }
	            default:
	                break;
	            }
	        };
	    };
    /**
     * Sends request code 10081 with orderno to tell the server the payment is done, then shows
     * success and returns result 100 with "rs" = "100" to the caller.
     */
    class OrderStrutsDataThread extends BaseAsyncTask<String>{
		protected OrderStrutsDataThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}
		@Override
		protected String doInBackground(String... params) {
			String st = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10081));
				parameterMap.put("context", context);
				parameterMap.put("orderno", orderno);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					st = (String) object;
				}
			} catch (Exception ex) {
				// Keeps the exception message, or a generic signup-failed text when it has none.
				errorStr = ex.getMessage() == null ? "报名失败" : ex.getMessage();
			}
			return st;
		}

		@Override
		protected void onEnd( String t) {
			Toast.makeText(context, "报名成功",Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.putExtra("rs", "100");
			setResult(100, intent);
			finish();
		}
	}
	/**
	 * Submits the signup form as request code 10080, with the cached userid and the chosen
	 * paytype; the server's reply string is passed to onEnd as t.
	 */
	public class PayMoneyThread extends BaseAsyncTask<String> {
		protected PayMoneyThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}
		@Override
		protected String doInBackground(String... params) {
			String blogList = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("context", context);
				parameterMap.put("code", String.valueOf(10080));
				parameterMap.put("aid", aid);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("username", et_name.getText().toString());
				parameterMap.put("mobile", et_phone.getText().toString());
				parameterMap.put("paytype", paytype);
				parameterMap.put("companyname", et_cpname.getText().toString());
				parameterMap.put("remarks", et_beizhu.getText().toString());
				parameterMap.put("sinaname", et_weibo.getText().toString());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					blogList = (String) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage() == null ? "报名失败" : ex.getMessage();
			}
			return blogList;
		}

	    @Override
	    protected void onEnd(final String t) {
	    	// Free signups need no payment and no confirmation, so the screen closes right here
	    	// with the same result code as a paid one.
	    	if(paymoney.equals("0")){
	    		Toast.makeText(context, "报名成功，请耐心等待审核",Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.putExtra("rs", "100");
				setResult(100, intent);
				finish();
	    	}else{
	    		if(paytype.equals("1")){//支付宝
		    		 final String rs = t;
		    		 // The Alipay step starts only when the request did not fail; t is then the
		    		 // order string given to PayTask.pay.
		    		 if (errorStr == null){
		 	            Runnable payRunnable = new Runnable() {

		 	                @Override
		 	                public void run() {
		 	                    // 构造PayTask 对象
		 	                    PayTask alipay = new PayTask(OffLineActionPayActivity.this);
		 	                    // 调用支付接口，获取支付结果
		 	                    String result = alipay.pay(rs);

		 	                    // The blocking pay call ends here; its result is handed to
		 	                    // mHandler so the status is handled on the main thread.
		 	                    Message msg = new Message();
		 	                    msg.what = SDK_PAY_FLAG;
		 	                    msg.obj = result;
		 	                    mHandler.sendMessage(msg);
		 	                }
		 	            };

		 	            // 必须异步调用
		 	            Thread payThread = new Thread(payRunnable);
		 	            // PayTask.pay blocks until the user finishes in Alipay, so it must not run
		 	            // on the main thread.
		 	            payThread.start();
		 	        }
	    		}else if(paytype.equals("2")){//微信支付
	    			try {
	                    // t must be JSON holding every key read below; a missing key or bad JSON
	                    // throws, is only printed, and no WeChat request is sent.
	                    JSONObject json = new JSONObject(t);
	                            PayReq req = new PayReq();
	                            req.appId            = json.getString("appId");
	                            req.partnerId        = json.getString("partnerid");
	                            req.prepayId        = json.getString("prepayid");
	                            req.nonceStr        = json.getString("nonceStr");
	                            req.timeStamp        = json.getString("timeStamp");
	                            req.packageValue    = json.getString("package");
	                            req.sign            = json.getString("sign");
	                            req.extData            = "app data"; // optional
	                            // Saved so that the later "1024" broadcast can confirm this order.
	                            orderno = json.getString("out_trade_no");
	                            // The app is registered with WeChat before the request is sent.
	                            api.registerApp("YOUR_WECHAT_APP_ID");
	                            api.sendReq(req);
	                            
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                }
		    	}
		    }
	    }
	}
}
