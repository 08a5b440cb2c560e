/*
 * Stand-in for the Getui push SDK's PushManager (not served). No push service here: initialize
 * does nothing and feedback messages are not sent (sendFeedbackMessage answers false).
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
