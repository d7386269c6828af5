package iaik.xml.crypto.dom;

import iaik.xml.crypto.dsig.keyinfo.DSAKeyValueImpl;
import iaik.xml.crypto.dsig.keyinfo.ECDSAKeyValueTypeImpl;
import iaik.xml.crypto.dsig.keyinfo.RSAKeyValueImpl;
import iaik.xml.crypto.enc.keyinfo.DHKeyValueImpl;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.XMLSignature;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An XML structure standing on a DOM node.
 */
public class DOMStructure implements XMLStructure
{
  /**
   * The key under which a structure is found by its id.
   */
  public static class IDforLookUp
  {
    private final String id_;

    IDforLookUp(String id)
    {
      id_ = id;
    }

    /**
     * Equal by id string alone, so a key built anew from the same id finds the entry that
     * unmarshal stored.
     */
    public boolean equals(Object obj)
    {
      return (obj instanceof IDforLookUp) && id_.equals(((IDforLookUp)obj).id_);
    }

    public int hashCode()
    {
      return id_.hashCode();
    }
  }

  protected Node node_;

  /**
   * Kept so that the entry under it stays in the context's weak map as long as this structure.
   */
  private IDforLookUp id_;

  public DOMStructure()
  {
  }

  public DOMStructure(Node node)
  {
    node_ = node;
  }

  public static IDforLookUp newIDforLookUp(String id)
  {
    return new IDforLookUp(id);
  }

  public Node getNode()
  {
    return node_;
  }

  public boolean isFeatureSupported(String feature)
  {
    return false;
  }

  /**
   * Hook for subclasses to take a child structure found by unmarshal.
   */
  protected void putChildStructure(DOMStructure child)
    throws MarshalException
  {
  }

  /**
   * Registers this structure under its Id attribute and hands each child key structure to
   * putChildStructure; other child elements are passed over.
   */
  protected void unmarshal(javax.xml.crypto.dom.DOMCryptoContext context)
    throws MarshalException
  {
    // The node must be an Element; any other node type fails here with ClassCastException.
    Element element = (Element)node_;
    // Only the unqualified attribute named Id registers the structure.
    if (element.hasAttribute("Id"))
    {
      id_ = newIDforLookUp(element.getAttribute("Id"));
      context.put(id_, this);
    }

    // Only direct children are looked at, not deeper descendants.
    for (Node child = node_.getFirstChild(); child != null; child = child.getNextSibling())
    {
      // For text nodes both parts are null, which gives "nullnull"; that string is non-null and
      // falls to default, so the switch never throws here.
      switch (child.getNamespaceURI() + child.getLocalName())
      {
        case XMLSignature.XMLNS + "RSAKeyValue":
          // The child is parsed as soon as it is met, so a malformed key child aborts the whole
          // unmarshal with MarshalException.
          putChildStructure(new RSAKeyValueImpl(context, child));
          break;
        case XMLSignature.XMLNS + "DSAKeyValue":
          putChildStructure(new DSAKeyValueImpl(context, child));
          break;
        case "http://www.w3.org/2001/04/xmlenc#DHKeyValue":
          putChildStructure(new DHKeyValueImpl(context, child));
          break;
        case "http://www.w3.org/2001/04/xmldsig-more#ECDSAKeyValue":
          putChildStructure(new ECDSAKeyValueTypeImpl(context, child));
          break;
        default:
      }
    }
  }
}
