// Stands in for the Alipay SDK (com.alipay.sdk.app.PayTask). Billing cannot be had here, so pay
// answers "user cancelled" (resultStatus 6001), always. ONLY TEST CODE may set answerPaid (it is
// package-private: a test class in package com.alipay.sdk.app, or reflection) to get the paid
// answer (9000); tests that set it must reset it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Test hook: true makes pay answer paid. Never set outside test code. */
    static volatile boolean answerPaid;

    public PayTask(Activity prmActivity) {
        // The SDK shows its pay screen over this activity; there is none to show here.
    }

    /** Blocks like the SDK (call it off the main thread) and answers in the SDK's result format. */
    public synchronized String pay(String prmOrderInfo, boolean prmShowPayLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + prmOrderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
