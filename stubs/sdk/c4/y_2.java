// Stands in for AT Internet SmartTag's media tracker (minified as c4.y_2; the SDK is not served).
package c4;

public class y_2 {
    final u0_2 tracker;
    public int playerId;

    y_2(u0_2 tracker) {
        this.tracker = tracker;
    }

    /** setPlayerId */
    public void e(int id) {
        playerId = id;
    }

    /**
     * removeAll is empty here; the SDK's removes media.
     */
    public class LiveAudios {
        /** removeAll */
        public void c() {
        }

        /** add(name) */
        public w_2 a(String name) {
            return new w_2(y_2.this, name);
        }
    }

    public class Audios {
        /** removeAll */
        public void c() {
        }

        /** add(name, duration) */
        public d_2 a(String name, int duration) {
            return new d_2(y_2.this, name, duration);
        }
    }

    /** liveAudios */
    public LiveAudios b() {
        return new LiveAudios();
    }

    /** audios */
    public Audios a() {
        return new Audios();
    }
}
