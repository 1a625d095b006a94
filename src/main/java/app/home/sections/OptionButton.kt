/*
 * Button kinds an actionsheet Action can carry, through Action.Kind.
 */
package app.home.sections

import actionsheet.Action

enum class OptionButton : Action.Kind {
    LIKE,
    SHARE,
    MORE,
    CALL_US,
    EMAIL_US,
    TEXT_US,
    RECORD_MESSAGE,
    WHATS_APP,
    MORE_INFO
}
