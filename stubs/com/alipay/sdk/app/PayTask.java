/* Stand-in for Alipay's PayTask (payment can't be had here): every payment ends unpaid, as a user who cancels. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
