package app.player3

import android.os.Bundle

/** A request the Triton SDK plays from its settings bundle (station mount, or stream URL and transport). */
interface TritonPlayerConfigHolder {
    val settings: Bundle
}
