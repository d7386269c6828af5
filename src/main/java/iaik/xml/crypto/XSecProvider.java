/*
 * Provider that maps the RSA-PSS XML signature URI to the RSASSAPSSProxySignature class. It also
 * registers each XML digest URI from SHA-1 to SHA-512 as a MessageDigest service that returns the
 * JDK digest of the matching name.
 */
package iaik.xml.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.xml.crypto.dsig.DigestMethod;

/**
 * The provider of the XML security engines.
 */
public class XSecProvider extends Provider
{
  public XSecProvider()
  {
    super("XSec", "1.0", "XML security engines");
    put("Signature.http://www.w3.org/2007/05/xmldsig-more#rsa-pss",
      iaik.xml.crypto.alg.signature.RSASSAPSSProxySignature.class.getName());
    // For DigestMethod.SHA1, whose URI ends in "#sha1", the derived name is "SHA-1".
    for (String uri : new String[] {DigestMethod.SHA1, DigestMethod.SHA224, DigestMethod.SHA256, DigestMethod.SHA384, DigestMethod.SHA512})
    {
      // e.g. "...#sha384" is the JDK's "SHA-384"
      String name = "SHA-" + uri.substring(uri.indexOf("#sha") + 4);
      // newInstance is overridden, so the class name passed here is not loaded; each call returns
      // a fresh JDK digest.
      putService(new Service(this, "MessageDigest", uri, MessageDigest.class.getName(), null, null)
      {
        public Object newInstance(Object constructorParameter)
          throws NoSuchAlgorithmException
        {
          return MessageDigest.getInstance(name);
        }
      });
    }
  }

  public static String getSysProperty(String name)
  {
    return System.getProperty(name);
  }
}
