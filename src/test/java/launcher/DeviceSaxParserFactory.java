package launcher;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The SAX parser the app gets on a device: Android's (Expat) reports elements' local names, which the feeds' parsers
 * (RssParser) match on; the JDK's parser, which Robolectric hands out, does so only when namespace aware.
 * Tests select it with the system property javax.xml.parsers.SAXParserFactory.
 */
public class DeviceSaxParserFactory extends SAXParserFactory {
    /**
     * All parsers come from this one JDK factory, so only the features set through this class
     * reach them.
     */
    private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

    public DeviceSaxParserFactory() {
        // Set only here. setNamespaceAware and setValidating are not forwarded, so calling them on
        // this factory never reaches jdk.
        jdk.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return jdk.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jdk.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jdk.getFeature(name);
    }
}
