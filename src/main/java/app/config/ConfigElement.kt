package app.config

import app.startup.ConfigElementSource
import org.w3c.dom.Element

/**
 * The parsed config feed: an XML document whose elements carry the app's settings as attributes,
 * e.g. <api startup="..." languages="..." styles="..."/>, <ads templateAdvertsUrl="..."/>, <status disabled="..."/>
 */
class ConfigElement(private val root: Element) : ConfigElementSource {

    private fun element(elementName: String): Element? =
        root.getElementsByTagName(elementName).item(0) as? Element

    override fun hasElement(elementName: String): Boolean = element(elementName) != null

    override fun hasAttribute(elementName: String, attributeName: String): Boolean =
        element(elementName)?.hasAttribute(attributeName) ?: false

    override fun getAttribute(elementName: String, attributeName: String): String =
        element(elementName)?.getAttribute(attributeName) ?: ""

    override fun getSubElements(elementName: String, subElement: String): Array<String> {
        val nodes = element(elementName)?.getElementsByTagName(subElement) ?: return emptyArray()
        return Array(nodes.length) { nodes.item(it).textContent.trim() }
    }
}
