// Stands in for AT Internet SmartTag's LiveAudio media (minified as c4.w_2; the SDK is not served): its hits go to the tracker's list.
package c4;

public class w_2 {
    private final y_2 media;
    public final String name;
    public int level2;
    public String theme1, theme2, theme3;
    public j0_2.d_2 broadcastMode;

    w_2(y_2 media, String name) {
        this.media = media;
        this.name = name;
    }

    private void hit(String action) {
        media.tracker.hits.add("LiveAudio " + action + " " + name);
    }

    /** sendPause */
    public void q() { hit("pause"); }

    /** sendPlay */
    public void r() { hit("play"); }

    /** sendResume */
    public void s() { hit("resume"); }

    /** sendStop */
    public void t() { hit("stop"); }

    /** setBroadcastMode */
    public void u(j0_2.d_2 mode) { broadcastMode = mode; }

    /** setLevel2 */
    public void x(int level) { level2 = level; }

    /** setMediaTheme1 */
    public void y(String theme) { theme1 = theme; }

    /** setMediaTheme2 */
    public void z(String theme) { theme2 = theme; }

    /** setMediaTheme3 */
    public void A(String theme) { theme3 = theme; }
}
