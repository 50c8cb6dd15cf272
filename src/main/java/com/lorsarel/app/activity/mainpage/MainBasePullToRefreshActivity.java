/*
 * Adds no members; all page setup comes from MainBaseInitActivity.
 */
package com.lorsarel.app.activity.mainpage;

public abstract class MainBasePullToRefreshActivity extends MainBaseInitActivity {
}
