/*
 * newInstance packs the url, title, image url and autoplay flag into the arguments. onCreateView
 * returns a bare, full-size PlayerView, onViewCreated builds a player for the url and attaches it
 * to that view, and onDestroyView releases it, so each view gets its own player.
 */
package app.hilt.altfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The in-app video player page: plays the video named in its arguments (its url, title and whether
 * it starts at once) in an ExoPlayer view; the player is let go with the page's view.
 */
class VideoFragments : HiltFragmentAlt(0) {

    private var player: SimpleExoPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PlayerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Without a url no player is created, and the player view stays empty.
        val videoUrl = args.getString(VIDEO_URL) ?: return
        val item = MediaItem.Builder()
            .setUri(videoUrl)
            .setMediaMetadata(MediaMetadata.Builder().setTitle(args.getString(TITLE)).build())
            .build()
        // The cast holds because onCreateView returns a PlayerView; prepare comes last, after the
        // item and the autoplay flag are set.
        player = SimpleExoPlayer.Builder(requireContext()).build().also {
            (view as PlayerView).player = it
            it.setMediaItem(item)
            // This defaults to true when the key is missing, but newInstance always sets it.
            it.playWhenReady = args.getBoolean(AUTOPLAY, true)
            it.prepare()
        }
    }

    override fun onDestroyView() {
        // Setting the field to null after release keeps a released player from being used if the
        // view is created again.
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        private const val VIDEO_URL = "video_url"
        private const val TITLE = "title"
        private const val IMAGE_URL = "image_url"
        private const val AUTOPLAY = "autoplay"

        fun newInstance(videoUrl: String?, title: String?, imageUrl: String?, autoplay: Boolean): VideoFragments =
            VideoFragments().apply {
                arguments = bundleOf(
                    VIDEO_URL to videoUrl,
                    TITLE to title,
                    IMAGE_URL to imageUrl,
                    AUTOPLAY to autoplay
                )
            }
    }
}
