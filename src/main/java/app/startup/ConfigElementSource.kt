/*
 * Read-only lookup of configuration elements by name, their string attributes and the names of
 * their sub-elements.
 */
package app.startup

interface ConfigElementSource {
    fun hasAttribute(elementName: String, attributeName: String): Boolean
    fun getAttribute(elementName: String, attributeName: String): String
    fun getSubElements(elementName: String, subElement: String): Array<String>
    fun hasElement(elementName: String): Boolean
}
