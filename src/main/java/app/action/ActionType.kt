/*
 * Kinds of action an action sheet can offer, as Action.Kind values.
 */
package app.action

import actionsheet.Action

enum class ActionType : Action.Kind {
    SHARE,
    LIKE,
    CALL_US,
    TEXT_US,
    EMAIL_US,
    RECORD_MESSAGE,
    WHATS_APP,
    SET_AS_DEFAULT_STATION,
    MORE;
}
