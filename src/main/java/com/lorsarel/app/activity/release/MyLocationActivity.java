/*
 * Lets the user pick a place near the device's location. onCreate configures and starts a location
 * client while a wait dialog shows. MyLocationListener stores each fix in longitude and latitude,
 * and the first fix with both values non-zero starts GetNearDataThread, which sends request code
 * 10012 with those coordinates through MessageAdapter.AdapterCode. The returned list fills the
 * list view, and tapping a row returns its address with the current coordinates under result code
 * 200. finish(View) instead returns the typed text with empty coordinates, and onDestroy stops the
 * client.
 */
package com.lorsarel.app.activity.release;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.release.adapter.MyLocationAdapter;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BaiDuMapInfoBean;
import com.lorsarel.app.util.DialogUtil;

import java.util.HashMap;
import java.util.List;

public class MyLocationActivity extends BaseActivity {
	@ViewInject(R.id.listview) private ListView listview;
	@ViewInject(R.id.et_content) private EditText et_content;
	
	private double longitude;
	private double latitude;
	private String address;
	private MyLocationAdapter adapter;
	private List<BaiDuMapInfoBean> data;
	public LocationClient mLocationClient = null;
	public MyLocationListener mMyLocationListener;
	public Vibrator mVibrator;
	/**
	 * Cleared after the first nearby query, so later fixes only update the coordinates.
	 */
	private boolean bo = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);// 注冊监听函数 ,定位SDK的核心类
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Service.VIBRATOR_SERVICE);// 震動提醒
		// Options are applied before start() is called below.
		initLocation();
		setContentView(R.layout.activity_mylocation);
		ViewUtils.inject(this);
		// The dialog stays up until a null fix arrives or the nearby query finishes.
		DialogUtil.activtingWaitDialog(context, R.string.loading);
		mLocationClient.start();
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("address", data.get(position).getAddr());
				// The coordinates are sent as strings from the latest fix, which can be newer than
				// the fix used for the query because the client keeps reporting.
				intent.putExtra("longitude",longitude+"");
				intent.putExtra("latitude",latitude+"");
				MyLocationActivity.this.setResult(200,intent);
				MyLocationActivity.this.finish();
			}
		});
	}
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Coordinates are requested in the bd09ll system, and the same values are sent to the
		// nearby query.
		option.setCoorType("bd09ll");
		// A scan span of 1000 ms asks for a fix about every second, so onReceiveLocation keeps
		// firing after the first result.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		option.setEnableSimulateGps(false);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		mLocationClient.setLocOption(option);
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix only closes the wait dialog. The client keeps running, and a later fix
			// can still trigger the query.
			if (location == null) {
				DialogUtil.disWaitDialog();
				return;
			} else {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				Log.i("aa", new StringBuilder(String.valueOf(longitude))
						.append("=").append(latitude).toString());
				// 只在第一次取得有效坐标时查询附近地点
				if (longitude != 0 && latitude != 0) {
					if (bo) {
						new GetNearDataThread().execute();
						bo = false;
					}
				}
			}

		}

	}

	/**
	 * 查询附近地点列表
	 */
	class GetNearDataThread extends AsyncTask<List<BaiDuMapInfoBean>, List<BaiDuMapInfoBean>, List<BaiDuMapInfoBean>> {
		private String errorStr = null;
		private List<BaiDuMapInfoBean> bean = null;

		@Override
		protected  List<BaiDuMapInfoBean> doInBackground(List<BaiDuMapInfoBean>... params) {
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10012));
				parameterMap.put("context", context);
				parameterMap.put("lng", longitude);
				parameterMap.put("lat", latitude);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					// The cast takes the object returned for code 10012 as a list of
					// BaiDuMapInfoBean.
					bean = (List<BaiDuMapInfoBean>)object;
				}
			} catch (Exception ex) {
				// Only the exception message is kept. An exception with a null or empty message
				// reaches onPostExecute as success, with bean still null.
				errorStr = ex.getMessage();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(List<BaiDuMapInfoBean> result) {
			// On error no adapter is set and data stays null, so the list shows nothing to tap.
			if (errorStr != null && !errorStr.equals("")) {
				DialogUtil.disWaitDialog();
				showToast(errorStr);
			} else {
				DialogUtil.disWaitDialog();
				data = result;
				// Because bo allows only one query, this adapter is built at most once per
				// activity.
				adapter=new MyLocationAdapter(context, data,R.layout.row_location_item);
				listview.setAdapter(adapter);
			}
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		mLocationClient.stop();
		super.onDestroy();
	}

	public void back(View v){
		finish();
	}
	public void finish(View v) {
		Intent intent = new Intent();
		// The address is whatever was typed in et_content, and both coordinates are empty strings.
		intent.putExtra("address",et_content.getText().toString());
		intent.putExtra("longitude","");
		intent.putExtra("latitude","");
		MyLocationActivity.this.setResult(200,intent);
		finish();
	}

}
