/*
 * Picks a host for a named host type from per-type XML kept in SharedPreferences, and records
 * per-host failures and response times that steer later picks. initHosts2 must run first. It opens
 * the preferences and, once, loads a raw XML resource through updateHosts2, which stores each
 * child element as a string keyed by its name attribute. selectBestHost reparses that string and
 * returns the first host never handed out before. Otherwise it returns the host with the lowest
 * recorded response time among those without a live error mark. setError2 and setResponseTime2
 * write those marks under keys built from the host type and the URL's host.
 */
package app.hosts

import android.content.Context
import android.content.SharedPreferences
import java.io.StringReader
import java.io.StringWriter
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory
import logging.logDebug
import logging.logVerbose
import logging.logWarning
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import xml.forEachNode

/**
 * This manager implements a simple round-robin/once-eligible mechanism of host selection
 * [selectBestHost] will chose the best host from available hosts
 * The first time a host is requested from the available hosts it is marked as recently used and is
 * eligible to be chosen again based on its response time. If it was selected again immediately all other
 * hosts would be ignored.
 */
object HostManager {
    /**
     * Stays null until initHosts2 runs; until then no preference is read or written, and
     * selectBestHost returns null.
     */
    private var prefs: SharedPreferences? = null
    /**
     * Returns null when preferences are not open, when no XML is stored for hostType, or when
     * parsing or attribute conversion fails; otherwise the HostInfo carries the stored
     * defaultTimeout.
     */
    fun selectBestHost(hostType: String): HostInfo? {
        prefs?.let { prefs ->
            prefs.logDebug("getHost($hostType)")
            if (prefs.contains(hostType)) {
                val hostInfo = HostInfo()
                val dbf = DocumentBuilderFactory.newInstance()
                try {
                    val builder = dbf.newDocumentBuilder()
                    val iSource = InputSource().apply {
                        // Reads the element string that updateHosts2 stored under this host type.
                        characterStream = StringReader(prefs.getString(hostType, ""))
                    }
                    val doc = builder.parse(iSource)
                    val xpath: XPath = XPathFactory.newInstance().newXPath()

                    // Get the first host that hasn't been used before
                    // else we use the response time
                    try {
                        val hostTypeElement = doc.getDocumentElement()
                        // A missing attribute reads as an empty string, so toInt throws
                        // NumberFormatException, which the outer catch logs before null is
                        // returned.
                        hostInfo.timeout = hostTypeElement.getAttribute("defaultTimeout").toInt()
                        // Added directly to millisecond timestamps from Date, so this value acts
                        // as milliseconds.
                        val exclusionTimeAfterFailure =
                            hostTypeElement.getAttribute("exclusionTimeAfterFailure").toInt()
                        // if no hosts have responsetime metrics set index to first one
                        var bestHostIndex = 0
                        // -1 means no response time has been seen yet in this scan.
                        var bestResponseTime = -1L
                        // Selects the direct host children of the root element.
                        val hosts = xpath.evaluate("host", hostTypeElement, XPathConstants.NODESET) as? NodeList
                        var index = 0
                        // Once set, the remaining nodes are skipped, so the first unused host in
                        // document order wins.
                        var selectedUnused = false
                        if (hosts != null) {
                            forEachNode(hosts) { node ->
                                if (selectedUnused) return@forEachNode
                                val hostName: String? = (node as? Element)?.run {
                                    getAttribute("name")
                                }
                                // A host without a _selected key has never been handed out, so it
                                // is marked and chosen at once. Each host is therefore tried once,
                                // in document order, before response times matter. Example: hosts
                                // a, b and c with no keys yield a, then b, then c on three calls.
                                if (!prefs.contains("${hostType}_${hostName}_selected")) {
                                    prefs.edit().run {
                                        putBoolean("${hostType}_${hostName}_selected", true)
                                        commit()
                                    }
                                    hostInfo.host = hostName ?: ""
                                    selectedUnused = true
                                    prefs.logDebug("${hostInfo.host}: Selected (Unused)")
                                    return@forEachNode
                                }

                                // Check if there is an error association with it
                                if (prefs.contains("${hostType}_${hostName}_errortime")) {
                                    val hostErrorTime =
                                        prefs.getLong("${hostType}_${hostName}_errortime", -1)
                                    // An error mark expires once exclusionTimeAfterFailure has
                                    // passed. Example: an error at 1,000,000 with an exclusion of
                                    // 30,000 is removed when the current time exceeds 1,030,000,
                                    // and the host becomes eligible again below.
                                    if (hostErrorTime + exclusionTimeAfterFailure < Date().time) {
                                        prefs.edit().run {
                                            remove("${hostType}_${hostName}_errortime")
                                            apply()
                                        }
                                    }
                                }
                                // Find if response time is lower than best response time
                                if (prefs.contains("${hostType}_${hostName}_responsetime")) {
                                    val responseTime = prefs.getLong(
                                        "${hostType}_${hostName}_responsetime",
                                        -1
                                    )
                                    // The first measured host sets the baseline, and only a
                                    // strictly lower time replaces it, so ties keep the earlier
                                    // host. Example: times 200, 150 and 150 pick index 1.
                                    if (bestResponseTime == -1L || responseTime < bestResponseTime) {
                                        // A host with a live error mark is passed over even if it
                                        // is fastest, and it does not become the baseline.
                                        if (!prefs.contains("${hostType}_${hostName}_errortime")) {
                                            bestHostIndex = index
                                            bestResponseTime = responseTime
                                        }
                                    }
                                }
                                // Counts nodes in document order so that bestHostIndex lines up
                                // with hosts.item.
                                index++

                            }
                        }
                        if (selectedUnused) {
                            return hostInfo;
                        }
                        // nothing found, use the previous best, whatever that might be now
                        val node = hosts?.item(bestHostIndex)
                        // With no usable response time, bestHostIndex stays 0 and the first host
                        // is returned even if it has an error mark. A missing host list or a
                        // non-element node gives an empty name.
                        hostInfo.host = (node as? Element)?.getAttribute("name") ?: ""
                        prefs.logDebug(hostInfo.host + ": Selected (Best response time)")

                    } catch (e: XPathExpressionException) {
                        prefs.logVerbose("Error: " + e.message)
                        // An XPath failure returns null directly, without the warning that the
                        // outer catch logs.
                        return null
                    }
                    return hostInfo
                } catch (e: Exception) {
                    // Any other failure, including XML parse errors and non-numeric attributes,
                    // falls through to the final return of null.
                    prefs.logWarning(e, "Error: " + e.message)
                }
            }
        }
        return null
    }

    /**
     * Loads the raw resource only when the Initialised flag is absent, so later calls keep the
     * stored data even if the resource has changed.
     */
    fun initHosts2(context: Context, rawResId: Int) {
        logDebug("initHosts()")
        prefs = context.getSharedPreferences("HostSettings", Context.MODE_PRIVATE)
        prefs?.let { prefs ->
            if (!prefs.contains("Initialised")) {
                try {
                    val dbf: DocumentBuilderFactory = DocumentBuilderFactory.newInstance().apply {
                        setNamespaceAware(true)
                    }
                    val doc: Document = dbf.newDocumentBuilder()
                        .parse(InputSource(context.resources.openRawResource(rawResId)))
                    // Stores the host types and sets Initialised. A parse failure is only logged
                    // and leaves the flag unset, so the next call tries again.
                    updateHosts2(doc.documentElement)
                } catch (e: Exception) {
                    prefs.logVerbose("Exception: " + e.message)
                }
            }
        }

    }

    /**
     * Marks the URL's host as failed now, and selectBestHost then leaves it out of best-response
     * selection until the exclusion time passes.
     */
    fun setError2(hostType: String, url: String) {
        logDebug("setError($hostType, $url)")
        prefs?.let { prefs ->
            try {
                val u = URL(url)
                prefs.edit().run {
                    putLong("${hostType}_${u.host}_errortime", Date().time)
                    commit()
                }
            } catch (e: MalformedURLException) {
                prefs.logVerbose("Error: " + e.message)
            }
        }
    }

    /**
     * Overwrites the stored time for the URL's host; only the latest value is compared, with no
     * averaging.
     */
    fun setResponseTime2(hostType: String, url: String, time: Long) {
        logDebug("setResponseTime($hostType, $url, $time)")
        prefs?.let { prefs ->
            try {
                val u = URL(url)
                prefs.edit().run {
                    putLong("${hostType}_${u.host}_responsetime", time)
                    commit()
                }
            } catch (e: MalformedURLException) {
                prefs.logVerbose("Error: " + e.message)
            }
        }
    }

    /**
     * Each child element of hostXml becomes one host type: its XML, without a declaration, is
     * stored under its name attribute, the key that selectBestHost looks up. Existing entries with
     * the same name are overwritten, while per-host selected, error and response keys stay
     * untouched.
     */
    fun updateHosts2(hostXml: Element) {
        logDebug("updateHosts()")
        try {
            val nodes: NodeList? = hostXml.childNodes
            if (nodes != null) {
                forEachNode(nodes) { node: Node ->
                    if (node is Element) {
                        val writer = StringWriter()
                        val transformer =
                            TransformerFactory.newInstance().newTransformer().apply {
                                setOutputProperty(
                                    OutputKeys.OMIT_XML_DECLARATION,
                                    "yes"
                                )
                            }
                        // Serializes just this element and its descendants into writer.
                        transformer.transform(DOMSource(node), StreamResult(writer))
                        // An element without a name attribute yields an empty string here, so its
                        // XML is stored under an empty key.
                        node.getAttribute("name").let {
                            prefs?.edit()?.run {
                                putString(it, writer.toString())
                                commit()
                            }
                        }
                    }
                }
            }

            // Set even when no element was stored. A TransformerException skips this step and
            // leaves Initialised unset.
            prefs?.edit()?.run {
                putBoolean("Initialised", true)
                commit()
            }
        } catch (e: TransformerException) {
            logVerbose("TransformerException: " + e.message)
        }
    }

}
