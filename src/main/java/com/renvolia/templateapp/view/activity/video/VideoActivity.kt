/*
 * Shows a single player fragment in full-screen immersive mode and builds that fragment from the
 * launching intent's extras. onCreate runs the base setup and stops early if the core is
 * uninitialised. Otherwise it hides the system bars, attaches itself to the view model as its
 * callback and then calls notifyLoaded. getFragmentHost hands out the host that fragmentHost
 * creates for the placeholder container.
 */
package com.renvolia.templateapp.view.activity.video

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.fragmentHost
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.databinding.VideoActivityBinding as ActivityVideoBinding
import com.renvolia.templateapp.viewmodel.activity.video.VideoActivityVM
import app.R
import app.hilt.altfragment.VideoFragments

/**
 * An activity that hosts the video player fragment.
 */
class VideoActivity : VideoActivityBase(), VideoActivityVM.Callback {

    // View Model
    private val viewModel by ActivityAIMViewModelLazy(this, VideoActivityVM::class) {
        defaultViewModelProviderFactory
    }

    // Binding
    private val binding by ActivityViewBindingProperty<ActivityVideoBinding>(R.layout.activity_video)

    // Fragments
    private val playerFragment = fragmentHost(
        1,
        R.id.placeHolder
    ) {
        // Missing string extras arrive as null. Autoplay falls back to true only when the intent
        // has no extras bundle at all. If the bundle exists but lacks the key, Bundle.getBoolean
        // returns false.
        VideoFragments.newInstance(
            intent.extras?.getString("video_url"),
            intent.extras?.getString("title"),
            intent.extras?.getString("image_url"),
            intent.extras?.getBoolean("autoplay") ?: true
        )
    }

    /**
     * Creates activity
     *
     * @return          n/a
     */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Returning here leaves the window with its system bars showing and the view model without
        // a view.
        if (isCoreUninitialised()) return
        setFullscreen()
        viewModel.setView(this)
        viewModel.notifyLoaded()
    }

    /**
     * Attach view model to binding
     *
     * @param   vm              view model
     * @return                  n/a
     */
    override fun bindViewModel(vm: VideoActivityVM) {
        binding.setViewModel(vm)
    }

    /**
     * Gets fragment host
     *
     * @return                      fragment host
     */
    override fun getFragmentHost(): FragmentHost = playerFragment.value

    /**
     * Sets full-screen, immersive mode for the activity
     *
     * @return                  n/a
     */
    private fun setFullscreen() {
        // Works for SDK >= 30
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets content draw under the system bar areas, so hiding the bars does not leave
            // empty insets around the player.
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // A swipe from a screen edge brings the bars back briefly, and they hide again on
                // their own.
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {  // Fallback for API < 30
            // The LAYOUT flags extend and keep the layout under the bars. HIDE_NAVIGATION and
            // FULLSCREEN hide the bars. IMMERSIVE stops ordinary touches from clearing that state.
            @Suppress("DEPRECATION") window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

    companion object

}
