package resources

import com.valdavio.replicapp.kebuena.R

/**
 * Labels of the media session's custom actions.
 */
object StringResources {
    const val rewind = R.string.rewind
    const val fast_forward = R.string.fast_forward
}
