/*
 * Permission name strings for the app, kept as constants in a nested class so code can refer to
 * them by field name rather than by repeating the literals.
 */
package com.melvonia.app;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.melvonia.app.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.melvonia.app.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.melvonia.app.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.melvonia.app.permission.PROCESS_PUSH_MSG";
        public static final String app = "getui.permission.GetuiService.com.melvonia.app";
    }
}
