// Stands in for AT Internet SmartTag's Audio media (minified as c4.d_2; the SDK is not served): its hits go to the tracker's list.
package c4;

public class d_2 {
    private final y_2 media;
    public final String name;
    public int level2;
    public String theme1, theme2, theme3;
    public j0_2.d_2 broadcastMode;

    d_2(y_2 media, String name, int duration) {
        this.media = media;
        this.name = name;
        this.duration = duration;
    }

    public final int duration;

    private void hit(String action) {
        media.tracker.hits.add("Audio " + action + " " + name);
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
    public void y(int level) { level2 = level; }

    /** setMediaTheme1 */
    public void z(String theme) { theme1 = theme; }

    /** setMediaTheme2 */
    public void A(String theme) { theme2 = theme; }

    /** setMediaTheme3 */
    public void B(String theme) { theme3 = theme; }
}
