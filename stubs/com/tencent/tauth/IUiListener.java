/* Stand-in for the QQ open SDK (QQ can't be reached here). */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
