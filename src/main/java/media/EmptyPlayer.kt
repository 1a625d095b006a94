package media

import app.media.PlaybackController as Controller

/**
 * A [Controller] that hands every call to the [PlaybackController]; subclasses take over
 * the calls they want to handle differently.
 */
internal abstract class EmptyPlayer : Controller by PlaybackController
