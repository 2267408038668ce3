/*
 * Checks that building an IntentChecker sets the static ReceiverState.received flag only for the
 * app's own action. The flag is reset first, and intents with another action or none must leave it
 * false.
 */
package com.obsadex.receiver;

import android.content.Intent;

import com.obsadex.ReceiverState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class IntentCheckerTest {

    @Test
    public void flagsOnlyItsOwnAction() {
        ReceiverState.received = false;
        new IntentChecker(new Intent("other"));
        new IntentChecker(new Intent());
        assertFalse(ReceiverState.received);

        new IntentChecker(new Intent(ReceiverState.Actions.action));
        assertTrue(ReceiverState.received);
    }
}
