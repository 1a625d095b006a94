// Stands in for AT Internet SmartTag's ATInternet (minified as c4.b_2; the SDK is not served): it hands out one tracker, which keeps what it is sent and sends nothing.
package c4;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final u0_2 tracker = new u0_2();

    /** getInstance */
    public static b_2 b() {
        return INSTANCE;
    }

    /** getDefaultTracker */
    public u0_2 a() {
        return tracker;
    }
}
