// Stand-in for the maker's crypto library, which cannot be had here; the JDK does the work.
package iaik.pkcs.pkcs1;

import iaik.asn1.structures.AlgorithmID;

import java.security.MessageDigest;

/**
 * Stand-in: MGF1 parameters whose digest algorithm is that of the hash engine.
 */
public class MGF1ParameterSpec extends java.security.spec.MGF1ParameterSpec
{
  private MessageDigest hashEngine_;

  public MGF1ParameterSpec(AlgorithmID hashAlgorithm)
  {
    // the JDK's class needs a name; getDigestAlgorithm gives the hash engine's
    super("SHA-256");
  }

  public void setHashEngine(MessageDigest hashEngine)
  {
    hashEngine_ = hashEngine;
  }

  public String getDigestAlgorithm()
  {
    return hashEngine_.getAlgorithm();
  }
}
