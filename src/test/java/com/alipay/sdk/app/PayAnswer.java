package com.alipay.sdk.app;

/** Test code only: sets what the billing stand-in answers (PayTask.answerPaid is package-private). */
public final class PayAnswer {

    public static void paid(boolean pPaid) {
        PayTask.answerPaid = pPaid;
    }
}
