/*
 * A shared static flag plus the one intent action that IntentChecker reacts to.
 */
package com.obsadex;

public class ReceiverState {

    public static boolean received;

    public static class Actions {
        public static final String action = "com.obsadex.action.RECEIVE";
    }
}
