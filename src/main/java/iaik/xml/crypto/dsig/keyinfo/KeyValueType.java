package iaik.xml.crypto.dsig.keyinfo;

import iaik.xml.crypto.dom.DOMStructure;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.util.Base64;

import javax.xml.crypto.MarshalException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A key value structure, holding the public key that it stands for.
 */
public abstract class KeyValueType extends DOMStructure
{
  private final PublicKey publicKey_;

  /**
   * node is null for structures built from a key rather than from XML.
   */
  protected KeyValueType(Node node, PublicKey publicKey)
  {
    super(node);
    publicKey_ = publicKey;
  }

  public PublicKey getPublicKey()
  {
    return publicKey_;
  }

  /**
   * Returns the first element of the given name, in the namespace of the given node, below it.
   */
  protected static Element childElement(Node node, String localName)
    throws MarshalException
  {
    // Searches all descendants in document order, not only direct children, so the first element
    // of that name at any depth is returned. The element must be in the node's own namespace.
    Element child = (Element)((Element)node).getElementsByTagNameNS(node.getNamespaceURI(), localName).item(0);
    if (child == null)
    {
      throw new MarshalException("Element '" + localName + "' is missing in '" + node.getLocalName() + "'.");
    }
    return child;
  }

  /**
   * Reads the base64 CryptoBinary content of the element of the given name below the node.
   */
  protected static BigInteger cryptoBinary(Node node, String localName)
    throws MarshalException
  {
    // Signum 1 reads the bytes as unsigned, e.g. one byte FF gives 255 rather than -1. The MIME
    // decoder skips line breaks, and empty content gives zero.
    return new BigInteger(1, Base64.getMimeDecoder().decode(childElement(node, localName).getTextContent()));
  }

  protected static PublicKey generatePublicKey(String algorithm, KeySpec keySpec)
    throws MarshalException
  {
    try
    {
      return KeyFactory.getInstance(algorithm).generatePublic(keySpec);
    }
    catch (GeneralSecurityException e)
    {
      // Every GeneralSecurityException, including an unknown algorithm, becomes MarshalException
      // with its cause kept.
      throw new MarshalException("The " + algorithm + " key is not valid.", e);
    }
  }
}
