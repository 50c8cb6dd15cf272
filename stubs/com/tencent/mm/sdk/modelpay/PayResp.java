/* Stand-in for the WeChat SDK (WeChat can't be reached here): WeChat Pay's answer. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	@Override
	public int getType() {
		return 5;
	}
}
