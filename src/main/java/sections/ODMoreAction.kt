package sections

import actionsheet.Action

/** The rows of an on-demand episode's action sheet: share, play, and the download's start, cancel or delete */
enum class ODMoreAction : Action.Kind {
    SHARE,
    PLAY,
    START_DOWNLOAD,
    CANCEL_DOWNLOAD,
    DELETE_DOWNLOAD
}
