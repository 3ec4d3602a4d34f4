// A plain stand-in for the billing (payment) service (not rebuilt): it answers unpaid, unless a test
// itself asked it to answer paid.
package standin;

public final class Billing {
    private static volatile boolean paid;

    private Billing() {
    }

    public static boolean isPaid() {
        return paid;
    }

    public static void answerPaidForTest(boolean answer) {
        paid = answer;
    }
}
