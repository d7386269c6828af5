/*
 * ECDSAKeyValue holding an EC public key, either given directly or rebuilt from a DOM node. The
 * point comes from the decimal Value attributes of X and Y, and the curve from the JDK's EC
 * parameters for the NamedCurve URN.
 */
package iaik.xml.crypto.dsig.keyinfo;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dom.DOMCryptoContext;

import org.w3c.dom.Node;

/**
 * The RFC 4050 <code>ECDSAKeyValue</code> structure: the named curve and the point of an EC key.
 */
public class ECDSAKeyValueTypeImpl extends KeyValueType
{
  public ECDSAKeyValueTypeImpl(ECPublicKey publicKey)
  {
    super(null, publicKey);
  }

  public ECDSAKeyValueTypeImpl(DOMCryptoContext context, Node node)
    throws MarshalException
  {
    super(node, generatePublicKey("EC",
      new ECPublicKeySpec(new ECPoint(value(node, "X"), value(node, "Y")), curve(node))));
  }

  public static ECDSAKeyValueTypeImpl newInstance(PublicKey publicKey)
  {
    // Throws ClassCastException for a key that is not an ECPublicKey.
    return new ECDSAKeyValueTypeImpl((ECPublicKey)publicKey);
  }

  private static BigInteger value(Node node, String localName)
    throws MarshalException
  {
    // Value holds a decimal integer, not base64; non-decimal text throws NumberFormatException
    // rather than MarshalException.
    return new BigInteger(childElement(node, localName).getAttribute("Value"));
  }

  /**
   * Returns the JDK's parameters of the curve that the NamedCurve URN ("urn:oid:...") names.
   */
  private static ECParameterSpec curve(Node node)
    throws MarshalException
  {
    String urn = childElement(node, "NamedCurve").getAttribute("URN");
    try
    {
      AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
      // Only the text after the last ':' is used as the curve name. A URN without ':' is passed
      // whole, because lastIndexOf returns -1 and the substring starts at 0.
      parameters.init(new ECGenParameterSpec(urn.substring(urn.lastIndexOf(':') + 1)));
      return parameters.getParameterSpec(ECParameterSpec.class);
    }
    catch (GeneralSecurityException e)
    {
      throw new MarshalException("Curve '" + urn + "' is not supported.", e);
    }
  }
}
