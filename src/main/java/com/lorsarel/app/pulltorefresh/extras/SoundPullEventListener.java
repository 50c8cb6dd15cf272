/*
 * Pull-to-refresh event listener built from a Context, with per-state resource ids registered
 * through addSoundEvent; onPullEvent is final, so subclasses cannot change its handling.
 */
package com.lorsarel.app.pulltorefresh.extras;

import android.content.Context;
import android.view.View;

import com.lorsarel.app.pulltorefresh.PullToRefreshBase;

public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	public SoundPullEventListener(Context context) {
	}

	public void addSoundEvent(PullToRefreshBase.State state, int resId) {
	}

	public void clearSounds() {
	}

	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
	}
}
