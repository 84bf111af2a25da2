/*
 * Stand-in for the WeChat Pay and Alipay SDKs behind PayUtils (billing services, not rebuilt).
 * It takes the pay parameters the server handed out and answers UNPAID: no money moves here.
 * Only a test may make it answer PAID, through setAnswerPaidForTests.
 */
package paystub;

public final class PayStub {
    public static final int UNPAID = 0;
    public static final int PAID = 1;

    private static boolean sAnswerPaid;

    private PayStub() {
    }

    /** For tests only: makes later payments answer PAID (true) or UNPAID (false, the default). */
    public static void setAnswerPaidForTests(boolean paid) {
        sAnswerPaid = paid;
    }

    /** Takes one payment request: channel 1 WeChat Pay, 2 Alipay; params as the server sent them. */
    public static int pay(int channel, String params) {
        return sAnswerPaid ? PAID : UNPAID;
    }
}
