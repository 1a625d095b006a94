package actionsheet

/**
 * The header of the action sheet: the item's image (with an alternative image url and a placeholder
 * drawable for when it can't be loaded), its title and its subtitle.
 */
data class ActionSheetContent(
    val imageUrl: String?,
    val altImageUrl: String?,
    val placeholder: Int?,
    val title: String,
    val subtitle: String
) {

    /** The line under the title, as the action sheet reads it */
    val description: String get() = subtitle

    /** The header's message line: its subtitle */
    val message: String get() = subtitle

    /** The header image: the image url, else the alternative one */
    val image: String? get() = imageUrl ?: altImageUrl
}
