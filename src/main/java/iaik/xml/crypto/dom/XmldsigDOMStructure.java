package iaik.xml.crypto.dom;

import org.w3c.dom.Node;

/**
 * A DOM structure of the XML signature syntax.
 */
public class XmldsigDOMStructure extends DOMStructure
{
  public XmldsigDOMStructure()
  {
  }

  /**
   * Only keeps the node; nothing is read or checked here.
   */
  public XmldsigDOMStructure(Node node)
  {
    super(node);
  }
}
