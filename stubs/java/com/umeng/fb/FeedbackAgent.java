/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent (discontinued, not served). No feedback
 * service here: sync and startFeedbackActivity do nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
    }
}
