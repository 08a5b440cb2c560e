/*
 * Stand-in for the Alipay SDK's PayTask (the served SDK has no pay(String)). No Alipay here:
 * pay(String) answers at once, in Alipay's result format, that the payment was cancelled
 * (resultStatus 6001, unpaid). Only test code may change resultStatusForTests (e.g. to "9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** TEST ONLY: result status of every pay call; "6001" (cancelled, unpaid) by default. */
    public static String resultStatusForTests = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        String memo = "9000".equals(resultStatusForTests) ? "" : "用户取消";
        return "resultStatus={" + resultStatusForTests + "};memo={" + memo + "};result={}";
    }
}
