/*
 * Checks that the RSA-PSS URI engine of XSecProvider signs according to RSASSAPSSParameterImpl.
 * The JDK's own RSASSA-PSS must verify its signatures under the equivalent PSSParameterSpec, and
 * all-null parameters must match SHA-256 with MGF1-SHA-256 and a 32-byte salt. A plain
 * PSSParameterSpec is accepted too. An unknown MGF URI, trailer field 2 or an unregistered digest
 * must be refused with InvalidAlgorithmParameterException.
 */
package iaik.xml.crypto.alg.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import iaik.xml.crypto.XSecProvider;
import iaik.xml.crypto.dsig.spec.RSASSAPSSParameterImpl;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.XMLSignatureFactory;

import org.junit.Test;

public class RSASSAPSSProxySignatureTest
{
  private static final String RSA_PSS = "http://www.w3.org/2007/05/xmldsig-more#rsa-pss";
  private static final byte[] MESSAGE = "message".getBytes();

  private static DigestMethod digestMethod(String uri) throws Exception
  {
    return XMLSignatureFactory.getInstance("DOM").newDigestMethod(uri, null);
  }

  /**
   * Always signs with the XML engine, so each case tests how that engine signs; verify can take
   * either algorithm name.
   */
  private static byte[] sign(KeyPair keyPair, AlgorithmParameterSpec params) throws Exception
  {
    Signature signature = Signature.getInstance(RSA_PSS);
    signature.setParameter(params);
    signature.initSign(keyPair.getPrivate());
    signature.update(MESSAGE);
    return signature.sign();
  }

  private static boolean verify(String algorithm, KeyPair keyPair, AlgorithmParameterSpec params, byte[] signatureValue)
    throws Exception
  {
    Signature signature = Signature.getInstance(algorithm);
    signature.setParameter(params);
    signature.initVerify(keyPair.getPublic());
    signature.update(MESSAGE);
    return signature.verify(signatureValue);
  }

  @Test
  public void signsWithTheXmlParameters() throws Exception
  {
    // addProvider returns -1 and changes nothing when a provider of the same name is already
    // installed, so repeated runs in one JVM do not add it twice.
    Security.addProvider(new XSecProvider());
    KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();

    RSASSAPSSParameterImpl params = new RSASSAPSSParameterImpl(digestMethod(DigestMethod.SHA512), null,
      digestMethod(DigestMethod.SHA384), 20, 1);
    byte[] signatureValue = sign(keyPair, params);
    assertTrue(verify(RSA_PSS, keyPair, params, signatureValue));
    // Cross-check with the JDK engine using the same values as params above: SHA-512 message
    // digest, MGF1 over SHA-384, 20-byte salt and trailer field 1.
    assertTrue(verify("RSASSA-PSS", keyPair,
      new PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA384, 20, 1), signatureValue));

    assertTrue(verify("RSASSA-PSS", keyPair, new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1),
      sign(keyPair, new RSASSAPSSParameterImpl(null, null, null, null, 1))));

    PSSParameterSpec plain = new PSSParameterSpec("SHA-384", "MGF1", MGF1ParameterSpec.SHA1, 10, 1);
    assertTrue(verify("RSASSA-PSS", keyPair, plain, sign(keyPair, plain)));

    assertThrows(InvalidAlgorithmParameterException.class,
      () -> sign(keyPair, new RSASSAPSSParameterImpl(null, "http://example.org#MGF2", null, null, 1)));
    assertThrows(InvalidAlgorithmParameterException.class,
      () -> sign(keyPair, new RSASSAPSSParameterImpl(null, null, null, null, 2)));
    InvalidAlgorithmParameterException e = assertThrows(InvalidAlgorithmParameterException.class,
      () -> sign(keyPair, new RSASSAPSSParameterImpl(digestMethod(DigestMethod.SHA3_256), null, null, null, 1)));
    // XSecProvider registers digest URIs only for SHA-1 through SHA-512, and the test expects the
    // failure for the SHA3-256 URI to have NoSuchAlgorithmException as its cause.
    assertEquals(NoSuchAlgorithmException.class, e.getCause().getClass());
  }
}
