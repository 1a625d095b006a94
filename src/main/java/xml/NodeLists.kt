/*
 * Calls the action on every node of a DOM node list, in list order.
 */
package xml

import org.w3c.dom.Node
import org.w3c.dom.NodeList

fun forEachNode(nodes: NodeList, action: (Node) -> Unit) {
    for (i in 0 until nodes.length) {
        action(nodes.item(i))
    }
}
