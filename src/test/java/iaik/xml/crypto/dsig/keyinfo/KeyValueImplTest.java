/*
 * Tests KeyValueImpl in both directions. Built from a key, it must return that same key object for
 * RSA, DSA, EC and ESDH keys, and refuse a plain JDK DH key and an X25519 key with KeyException.
 * Built from a parsed ds:KeyValue, it must return a key equal to the one written for RSA, DSA, DH
 * and ECDSA content. It must fail on a missing child, on content with no key value, and on a null
 * context.
 */
package iaik.xml.crypto.dsig.keyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import iaik.security.dh.ESDHPublicKey;
import iaik.xml.crypto.dom.DOMCryptoContext;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.KeyException;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;

import javax.crypto.interfaces.DHPublicKey;
import javax.xml.crypto.MarshalException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class KeyValueImplTest
{
  private static PublicKey generate(String algorithm) throws Exception
  {
    return KeyPairGenerator.getInstance(algorithm).generateKeyPair().getPublic();
  }

  /**
   * Parses a ds:KeyValue holding the given content; prefixes ds, xenc and ec are declared.
   */
  public static Element keyValue(String attributes, String content) throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    // attributes is spliced raw into the root start tag, so it must be well-formed attribute text
    // or the empty string that read passes.
    String xml = "<ds:KeyValue xmlns:ds='http://www.w3.org/2000/09/xmldsig#' xmlns:xenc='http://www.w3.org/2001/04/xmlenc#'"
      + " xmlns:ec='http://www.w3.org/2001/04/xmldsig-more#' " + attributes + ">" + content + "</ds:KeyValue>";
    return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
  }

  private static String binary(String prefix, String name, BigInteger value)
  {
    // The MIME encoder breaks lines every 76 characters, and the MIME decoder in cryptoBinary
    // skips those breaks. toByteArray may add a leading zero byte, which the unsigned read drops.
    return "<" + prefix + name + ">" + Base64.getMimeEncoder().encodeToString(value.toByteArray()) + "</" + prefix + name + ">";
  }

  private static PublicKey read(String content) throws Exception
  {
    return new KeyValueImpl(new DOMCryptoContext(), keyValue("", content)).getPublicKey();
  }

  @Test
  public void keyValueFromKey() throws Exception
  {
    PublicKey dh = generate("DH");
    // The DH key is passed here only wrapped in ESDHPublicKey; the same key unwrapped must be
    // refused below.
    for (PublicKey key : new PublicKey[] {generate("RSA"), generate("DSA"), generate("EC"), new ESDHPublicKey((DHPublicKey)dh)})
    {
      // assertSame requires the structure to keep the given object, not a copy or a re-encoded
      // key.
      assertSame(key, new KeyValueImpl(key).getPublicKey());
    }
    assertThrows(KeyException.class, () -> new KeyValueImpl(dh));
    assertThrows(KeyException.class, () -> new KeyValueImpl(generate("X25519")));
  }

  @Test
  public void keyValueFromDom() throws Exception
  {
    RSAPublicKey rsa = (RSAPublicKey)generate("RSA");
    assertEquals(rsa, read("<ds:RSAKeyValue>" + binary("ds:", "Modulus", rsa.getModulus())
      + binary("ds:", "Exponent", rsa.getPublicExponent()) + "</ds:RSAKeyValue>"));

    DSAPublicKey dsa = (DSAPublicKey)generate("DSA");
    // The children are written P, Q, G, Y, while the key spec takes Y first; the reader looks them
    // up by name.
    assertEquals(dsa, read("<ds:DSAKeyValue>" + binary("ds:", "P", dsa.getParams().getP()) + binary("ds:", "Q", dsa.getParams().getQ())
      + binary("ds:", "G", dsa.getParams().getG()) + binary("ds:", "Y", dsa.getY()) + "</ds:DSAKeyValue>"));

    DHPublicKey dh = (DHPublicKey)generate("DH");
    assertEquals(dh, read("<xenc:DHKeyValue>" + binary("xenc:", "P", dh.getParams().getP())
      + binary("xenc:", "Generator", dh.getParams().getG()) + binary("xenc:", "Public", dh.getY()) + "</xenc:DHKeyValue>"));

    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
    // The NamedCurve URN below must name this curve, or the rebuilt key would not equal the
    // generated one.
    generator.initialize(new ECGenParameterSpec("secp256r1"));
    ECPublicKey ec = (ECPublicKey)generator.generateKeyPair().getPublic();
    // String concatenation writes X and Y with BigInteger.toString, in decimal, which matches how
    // the Value attribute is parsed.
    assertEquals(ec, read("<ec:ECDSAKeyValue><ec:DomainParameters><ec:NamedCurve URN='urn:oid:1.2.840.10045.3.1.7'/>"
      + "</ec:DomainParameters><ec:PublicKey><ec:X Value='" + ec.getW().getAffineX() + "'/><ec:Y Value='"
      + ec.getW().getAffineY() + "'/></ec:PublicKey></ec:ECDSAKeyValue>"));

    // Exponent is left out, and the test expects MarshalException.
    assertThrows(MarshalException.class, () -> read("<ds:RSAKeyValue>" + binary("ds:", "Modulus", rsa.getModulus()) + "</ds:RSAKeyValue>"));
    assertThrows(MarshalException.class, () -> read("<ds:KeyName>key</ds:KeyName>"));
    assertThrows(NullPointerException.class, () -> new KeyValueImpl(null, keyValue("", "")));
  }
}
