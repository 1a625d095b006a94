package app.home.sections

enum class OptionButton {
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
