/*
 * Checks the DOMCryptoContext defaults and that setDefaultsIfNotSet keeps values the caller set.
 * It also checks that elements are found by Id after a KeyValue is unmarshalled, or after
 * setIdAttributeNS declares an Id attribute.
 */
package iaik.xml.crypto.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import iaik.xml.crypto.dsig.keyinfo.KeyValueImpl;
import iaik.xml.crypto.dsig.keyinfo.KeyValueImplTest;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import org.junit.Test;
import org.w3c.dom.Element;

public class DOMCryptoContextTest
{
  @Test
  public void setsDefaults()
  {
    assertEquals(10, new DOMCryptoContext().getProperty(DOMCryptoContext.MAX_NUM_OF_TRANSFORMS));
    // The value is the same text as Debug.SYS_ERR. The property is cleared in finally so that
    // later contexts in the same JVM do not pick it up.
    System.setProperty(DOMCryptoContext.SYSTEM_PROPERTY_DEBUG_OS, "System.err");
    try
    {
      assertSame(System.err, new DOMCryptoContext().getProperty(DOMCryptoContext.DEBUG_OS));
    }
    finally
    {
      System.clearProperty(DOMCryptoContext.SYSTEM_PROPERTY_DEBUG_OS);
    }
    // The test expects a String value for BASE64_LINEBREAK to be refused with ClassCastException.
    assertThrows(ClassCastException.class, () -> new DOMCryptoContext().setProperty(DOMCryptoContext.BASE64_LINEBREAK, "x"));
  }

  @Test
  public void keepsTheCallersValues()
  {
    DOMCryptoContext context = new DOMCryptoContext();
    context.setProperty(DOMCryptoContext.MAX_NUM_OF_TRANSFORMS, 20);
    DOMCryptoContext.setDefaultsIfNotSet(context);
    assertEquals(20, context.getProperty(DOMCryptoContext.MAX_NUM_OF_TRANSFORMS));
  }

  @Test
  public void findsUnmarshalledStructuresById() throws Exception
  {
    RSAPublicKey key = (RSAPublicKey)KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic();
    // Only the root carries Id. The ds:Ref attribute of ds:Other stays a plain attribute until
    // setIdAttributeNS below declares it an Id.
    Element element = KeyValueImplTest.keyValue("Id='kv'", "<ds:RSAKeyValue><ds:Modulus>" + Base64.getEncoder().encodeToString(key.getModulus().toByteArray())
      + "</ds:Modulus><ds:Exponent>AQAB</ds:Exponent><ds:Other ds:Ref='other'/></ds:RSAKeyValue>");
    DOMCryptoContext context = new DOMCryptoContext();
    new KeyValueImpl(context, element);
    // Expects the KeyValue root element itself, found through the Id 'kv'.
    assertSame(element, context.getElementById("kv"));

    Element other = (Element)element.getElementsByTagNameNS("*", "Other").item(0);
    context.setIdAttributeNS(other, "http://www.w3.org/2000/09/xmldsig#", "Ref");
    assertSame(other, context.getElementById("other"));
  }
}
