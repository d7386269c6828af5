/*
 * RSAKeyValue holding an RSA public key, either given directly or read from the base64 Modulus and
 * Exponent children of a DOM node.
 */
package iaik.xml.crypto.dsig.keyinfo;

import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dom.DOMCryptoContext;

import org.w3c.dom.Node;

/**
 * The <code>RSAKeyValue</code> structure: modulus and exponent of an RSA key.
 */
public class RSAKeyValueImpl extends KeyValueType
{
  public RSAKeyValueImpl(RSAPublicKey publicKey)
  {
    super(null, publicKey);
  }

  public RSAKeyValueImpl(DOMCryptoContext context, Node node)
    throws MarshalException
  {
    // A missing Modulus or Exponent makes childElement throw MarshalException before any key is
    // built.
    super(node, generatePublicKey("RSA",
      new RSAPublicKeySpec(cryptoBinary(node, "Modulus"), cryptoBinary(node, "Exponent"))));
  }
}
