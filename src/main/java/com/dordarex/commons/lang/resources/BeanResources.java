package com.dordarex.commons.lang.resources;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Holds objects deserialized with XStream from an XML document, looked up by their "id" attribute.
 */
public final class BeanResources {

  private static final Log log = LogFactory.getLog(BeanResources.class);

  /**
   * Null until parseResources has run; each parse replaces the map.
   */
  private Map beans;

  /** Config properties instance. */
  private Properties config = new Properties();

  /**
   * Loads the given properties file, which maps XStream aliases to
   * fully qualified class names.
   *
   * @param resourceConfigProp  The properties file path.
   */
  public BeanResources( String resourceConfigProp ) {
    // Without a path no aliases are registered, and every class must be named in full in the XML.
    if (resourceConfigProp != null) {
      try {
        InputStream is = Thread.currentThread()
                               .getContextClassLoader()
                               .getResourceAsStream(resourceConfigProp);
        // A missing resource gives a null stream, and load then throws; the error is logged and
        // the config stays empty.
        this.config.load(is);
     } catch (Exception e) {
        BeanResources.log.error("Could not load properties '"
                                + resourceConfigProp + "'");
     }
    }
  }

  /**
   * Returns the object's reference having the provided id.
   *
   * @param id    The id of the wanted object
   * @return      A reference to the wanted object.
   */
  public Object getBean( String id ) {
    return beans.get(id);
  }

  /**
   * Returns the number of beans that have been instantiated.
   *
   * @return Number of beans.
   */
  public int getBeanCount() {
    return beans.size();
  }

  /**
   * Parses the resources found under the given input stream.
   *
   * @param is  The input stream.
   * @throws Exception if a parsing or I/O error occurs.
   */
  public void parseResources( InputStream is )
    throws Exception {
    SAXBuilder saxBuilder = new SAXBuilder();
    // Keeps the parser from resolving external entities, so parsing reads nothing outside the
    // given stream.
    saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Document document = null;
    try {
      document = saxBuilder.build(is);
    } catch (JDOMException jdome) {
      BeanResources.log.error("Error while parsing stream.");
      throw jdome;
    } catch (IOException ioe) {
      BeanResources.log.error("I/O error while reading stream.");
      throw ioe;
    }
    parseBeans(document);
  }

  /**
   * Parses the XML structure found under the given classpath resource.
   *
   * @param uripath The path of the resource to parse.
   * @throws Exception if a parsing or I/O error occurs.
   */
  public void parseResources( String uripath )
    throws Exception {
    // A classpath path for the context class loader, written without a leading slash.
    InputStream is = Thread.currentThread()
                           .getContextClassLoader()
                           .getResourceAsStream(uripath);
    parseResources(is);
  }

  /**
   * Registers the configured aliases and deserializes the text of each
   * child of the root element with XStream, keyed by its "id" attribute.
   *
   * @param document  DOM document representing the XML.
   */
  private void parseBeans( Document document )
    throws Exception {

    this.beans = new HashMap();
    XStream xstream = new XStream();
    String alias = null;
    String classname = null;
    Enumeration aliases = this.config.propertyNames();
    try {
      while (aliases.hasMoreElements()) {
        alias = (String) aliases.nextElement();
        classname = this.config.getProperty(alias);
        xstream.alias(alias, Class.forName(classname));
        // Each configured class is also admitted by XStream's type permissions, besides being
        // given an alias.
        xstream.allowTypes(new String[] {classname});
      }
    } catch (Exception e) {
      // The first bad mapping aborts the parse and leaves the bean map empty.
      BeanResources.log.error("Can't set '"+classname+"' to '"+alias+"'."
                            + e.getMessage());
      throw e;
    }

    Element bean = null;
    Iterator children = document.getRootElement()
                                .getChildren()
                                .iterator();
    while (children.hasNext()) {
      bean = (Element) children.next();
      // getText returns only the element's text, so the XStream XML must be escaped or in CDATA. A
      // later duplicate id replaces an earlier one; a child without an id is stored under null.
      this.beans.put( bean.getAttributeValue("id"),
                      xstream.fromXML(bean.getText()) );
    }
  }
}
