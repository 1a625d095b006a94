package resources

/**
 * Icons of the media session's custom actions (the platform's media icons).
 */
object IconResources {
    const val rewind = android.R.drawable.ic_media_rew
    const val fast_forward = android.R.drawable.ic_media_ff
}
