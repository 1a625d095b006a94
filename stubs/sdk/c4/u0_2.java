// Stands in for AT Internet SmartTag's Tracker (minified as c4.u0_2; the SDK is not served): it keeps its configuration and the hits it is sent.
package c4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class u0_2 {
    public final Map<String, Object> config = new HashMap<>();
    public final List<String> hits = new ArrayList<>();
    public int logLevel;
    private final y_2 mediaTracker = new y_2(this);

    /** Callback of setConfig */
    public interface SetConfigCallback {
        void setConfigEnd();
    }

    /** setConfig(key, value, callback) */
    public void v(String key, Object value, SetConfigCallback callback) {
        config.put(key, value);
        if (callback != null) callback.setConfigEnd();
    }

    /** Debugger */
    public class Debugger {
        /** setLogLevel */
        public void b(int level) {
            logLevel = level;
        }
    }

    public Debugger b() {
        return new Debugger();
    }

    /** AVInsights: the media trackers */
    public class MediaTrackers {
        /** the media tracker */
        public y_2 a() {
            return mediaTracker;
        }
    }

    public MediaTrackers c() {
        return new MediaTrackers();
    }

    /** Screens */
    public class Screens {
        /** add(name) */
        public Screen a(String name) {
            return new Screen(name);
        }
    }

    public class Screen {
        private final String name;

        Screen(String name) {
            this.name = name;
        }

        /** sendView */
        public void e() {
            hits.add("screen " + name);
        }
    }

    public Screens d() {
        return new Screens();
    }
}
