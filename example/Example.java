/*
 * Registers the XSec provider, then signs and verifies a short message through the RSA-PSS
 * signature URI, with SHA-512 as both the message digest and the MGF1 digest. It then writes the
 * same public key as a ds:KeyValue/ds:RSAKeyValue string, parses that into a KeyValueImpl and
 * prints whether the key read from XML equals the generated one.
 */
import iaik.xml.crypto.XSecProvider;
import iaik.xml.crypto.dom.DOMCryptoContext;
import iaik.xml.crypto.dsig.keyinfo.KeyValueImpl;
import iaik.xml.crypto.dsig.spec.RSASSAPSSParameterImpl;

import java.io.StringReader;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Signs and verifies a message with RSASSA-PSS, then reads an RSAKeyValue of the same key.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    // Must run before Signature.getInstance below, because the rsa-pss URI is an algorithm name
    // put by XSecProvider's constructor; without it the lookup throws NoSuchAlgorithmException.
    Security.addProvider(new XSecProvider());
    KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    DigestMethod sha512 = XMLSignatureFactory.getInstance("DOM").newDigestMethod(DigestMethod.SHA512, null);
    // No MGF URI and no salt length are given, so only the two SHA-512 digests and trailer field 1
    // are fixed here.
    RSASSAPSSParameterImpl params = new RSASSAPSSParameterImpl(sha512, null, sha512, null, 1);
    byte[] message = "Hello, XML security".getBytes();

    Signature signature = Signature.getInstance("http://www.w3.org/2007/05/xmldsig-more#rsa-pss");
    signature.setParameter(params);
    signature.initSign(keyPair.getPrivate());
    signature.update(message);
    byte[] signatureValue = signature.sign();
    signature.initVerify(keyPair.getPublic());
    signature.update(message);
    System.out.println("RSASSA-PSS signature verifies: " + signature.verify(signatureValue));

    RSAPublicKey publicKey = (RSAPublicKey)keyPair.getPublic();
    Base64.Encoder base64 = Base64.getEncoder();
    // toByteArray is two's complement and adds a leading zero byte when the top bit is set, so a
    // 2048-bit modulus gives 257 bytes. The reader decodes with BigInteger(1, bytes), so the value
    // stays the same.
    String xml = "<ds:KeyValue xmlns:ds='http://www.w3.org/2000/09/xmldsig#'><ds:RSAKeyValue>"
      + "<ds:Modulus>" + base64.encodeToString(publicKey.getModulus().toByteArray()) + "</ds:Modulus>"
      + "<ds:Exponent>" + base64.encodeToString(publicKey.getPublicExponent().toByteArray()) + "</ds:Exponent>"
      + "</ds:RSAKeyValue></ds:KeyValue>";
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Without namespace awareness the parsed elements have a null local name and namespace URI, so
    // the ds: elements could not be matched by namespace and name.
    factory.setNamespaceAware(true);
    KeyValueImpl keyValue = new KeyValueImpl(new DOMCryptoContext(),
      factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
    System.out.println("RSAKeyValue gives the signer's key: " + publicKey.equals(keyValue.getPublicKey()));
  }
}
