/*
 * xenc:DHKeyValue holding a DH public key, either given directly or read from the P, Generator and
 * Public children of a DOM node.
 */
package iaik.xml.crypto.enc.keyinfo;

import iaik.xml.crypto.dsig.keyinfo.KeyValueType;

import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHPublicKeySpec;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dom.DOMCryptoContext;

import org.w3c.dom.Node;

/**
 * The <code>xenc:DHKeyValue</code> structure: P, Generator and Public of a DH key.
 */
public class DHKeyValueImpl extends KeyValueType
{
  public DHKeyValueImpl(DHPublicKey publicKey)
  {
    super(null, publicKey);
  }

  public DHKeyValueImpl(DOMCryptoContext context, Node node)
    throws MarshalException
  {
    // DHPublicKeySpec takes y, p, g, so Public supplies y and Generator supplies g.
    super(node, generatePublicKey("DH", new DHPublicKeySpec(cryptoBinary(node, "Public"),
      cryptoBinary(node, "P"), cryptoBinary(node, "Generator"))));
  }
}
