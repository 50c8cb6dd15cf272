/*
 * Pair of setters through which a view's empty view is assigned, either publicly or internally.
 */
package com.lorsarel.app.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyViewInternal(View emptyView);

    public void setEmptyView(View emptyView);
	
}
