/*
 * Shows the player page: its fragment host lazily creates a PlayerFragment in the fragment
 * container, and onCreate sets the player layout.
 */
package app.player

import android.os.Bundle
import app.ids.LayoutIds
import app.ids.ViewIds
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.lazyFragmentHost

/**
 * The player activity the login resolver names (app.startup3.NoLoginBehaviour.playerActivityClass): hosts the
 * player page.
 */
class PlayerActivity : PlayerHiltActivity() {

    private val host: FragmentHost by lazyFragmentHost(1, ViewIds.fragmentContainer) { PlayerFragment() }

    override fun getFragmentHost(): FragmentHost = host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the core is uninitialised, the activity stays without its layout, as LoginActivity
        // stops early too.
        if (isCoreUninitialised()) return

        setContentView(LayoutIds.ACTIVITY_PLAYER)
    }
}
