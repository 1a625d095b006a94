/*
 * Enum of RTSP version strings; getEnum matches text exactly and case-sensitively, so "RTSP/1.0"
 * gives RTSP_1_0.
 */
package app.rtsp;

public enum RtspVersion {
    RTSP_1_0("RTSP/1.0");

    public final String value;

    RtspVersion(String value) {
        this.value = value;
    }

    public static RtspVersion getEnum(String value) {
        for (RtspVersion v : values())
            if (v.toString().compareTo(value) == 0) return v;
        throw new IllegalArgumentException("Invalid Version value: " + value);
    }

    @Override
    public String toString() {
        return this.value;
    }
}
