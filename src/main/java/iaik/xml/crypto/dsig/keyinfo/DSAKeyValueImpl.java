/*
 * DSAKeyValue holding a DSA public key, either given directly or read from a DOM node.
 */
package iaik.xml.crypto.dsig.keyinfo;

import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAPublicKeySpec;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dom.DOMCryptoContext;

import org.w3c.dom.Node;

/**
 * The <code>DSAKeyValue</code> structure: P, Q, G and Y of a DSA key.
 */
public class DSAKeyValueImpl extends KeyValueType
{
  public DSAKeyValueImpl(DSAPublicKey publicKey)
  {
    super(null, publicKey);
  }

  public DSAKeyValueImpl(DOMCryptoContext context, Node node)
    throws MarshalException
  {
    // DSAPublicKeySpec takes y first, then p, q, g. Children are found by name, so their order in
    // the XML does not matter.
    super(node, generatePublicKey("DSA", new DSAPublicKeySpec(cryptoBinary(node, "Y"),
      cryptoBinary(node, "P"), cryptoBinary(node, "Q"), cryptoBinary(node, "G"))));
  }
}
