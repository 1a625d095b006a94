// Stands in for AT Internet SmartTag's RichMedia (minified as c4.j0_2; the SDK is not served).
package c4;

public class j0_2 {
    /** BroadcastMode */
    public enum d_2 { Clip, Live }
}
