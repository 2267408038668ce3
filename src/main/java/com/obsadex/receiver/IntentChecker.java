/*
 * Sets a shared static flag in the receiver state when the given intent carries the expected
 * action.
 */
package com.obsadex.receiver;

import android.content.Intent;

import com.obsadex.ReceiverState;

public final class IntentChecker {

    private Intent intent;

    /**
     * The check runs during construction, so creating an instance is the whole call.
     */
    public IntentChecker( Intent intent ) {

        this.intent = intent;

        // @formatter:off
        if( ReceiverState.Actions.action.equals( intent.getAction() )) {
            // A non-matching action leaves the flag unchanged rather than resetting it.
            ReceiverState.received = true;
            
        }
        // @formatter:on
    }

}
