/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.lorsarel.app;

public final class Manifest {
    public static final class permission {
        public static final String app="getui.permission.GetuiService.com.lorsarel.app";
    }
}
