/*
 * Immutable contact option that pairs a channel type with its icon resource and display title.
 */
package app.contacts

data class Contact(
    val type: ContactType,
    val iconRes: Int,
    val title: String
) {
    enum class ContactType {
        CALL,
        WHATSAPP,
        SMS,
        EMAIL,
        RECORD
    }
}
