/*
 * Builds a Service2 from only id, image URL, title, description and duration, passing null for
 * both error-image fields. Each of those five properties is overridden to read and write a private
 * field set from the constructor, so Service2's getters report these fields.
 */
package media

class SimpleService(theId: String? = null,
                    theImageUrl: String? = null,
                    theTitle: String? = null,
                    theDescription: String? = null,
                    theDuration: Long? = -1,
) :
    media.Service2(theId, theImageUrl, null, null, theTitle, theDescription, theDuration) {

    private var itemId: String? = theId

    override var theId: String?
        get() = itemId
        set(value) {
            itemId = value
        }

    private var itemImageUrl: String? = theImageUrl

    override var theImageUrl: String?
        get() = itemImageUrl
        set(value) {
            itemImageUrl = value
        }

    private var itemTitle: String? = theTitle

    override var theTitle: String?
        get() = itemTitle
        set(value) {
            itemTitle = value
        }

    private var itemDescription: String? = theDescription

    override var theDescription: String?
        get() = itemDescription
        set(value) {
            itemDescription = value
        }

    /**
     * Defaults to -1, as in Service2.
     */
    private var itemDuration: Long? = theDuration

    override var theDuration: Long?
        get() = itemDuration
        set(value) {
            itemDuration = value
        }

}
