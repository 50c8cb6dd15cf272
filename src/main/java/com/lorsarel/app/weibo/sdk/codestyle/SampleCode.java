/*
 * Holds layout examples only: an intent action constant, three private int message codes, five
 * untyped Object fields and three doSomething methods whose bodies are empty.
 */
package com.lorsarel.app.weibo.sdk.codestyle;

public class SampleCode {
    public static final String ACTION_MAIN = "android.intent.action.MAIN";

    private static final int MSG_AUTH_NONE = 0;
    private static final int MSG_AUTH_SUCCESS = 1;
    private static final int MSG_AUTH_FAILED = 2;
    
    private Object mObject1;
    private Object mObject2;
    private Object mObject3;
    private Object mObject4;
    protected Object mObject0;

    /**
     * Has no effect, since none of its arguments are read.
     */
    public void doSomething(final int argument1, float argument2, String argument3) {
    }
    
    protected void doSomething() {

    }
    
    private void doSomethingInternal(int argument1, float argument2) {

    }
    
}
