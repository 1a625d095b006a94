package action

/**
 * Represents the type of the action.
 *
 * @param value Each action type has a unique raw [String] value.
 */
enum class ActionType(val value: String) {
    BROWSE("browse"),
    CALENDAR("calendar"),
    CALL("call"),
    DOWNLOAD_IMAGE_FILE("downloadImageFile"),
    DOWNLOAD_PASS_FILE("downloadPassFile"),
    NAVIGATE("navigate"),
    PERMISSION("permission"),
    PLAY_MEDIA_FILE("playMediaFile"),
    SEND_EMAIL("sendEmail"),
    SKIP("skip"),
    /**
     * Unlike the other camelCase values, this raw value is hyphenated and must be written exactly
     * as shown.
     */
    IN_APP_NOTIFICATION_DISMISS("in-app-notification-dismiss"),
    NONE("none")
}
