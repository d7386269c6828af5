// Stand-in for the maker's crypto library, which cannot be had here; the JDK does the work.
package iaik.pkcs.pkcs1;

import iaik.asn1.structures.AlgorithmID;

import java.security.MessageDigest;

/**
 * Stand-in: MGF1 parameters recording the given digest algorithm.
 */
public class MGF1ParameterSpec extends java.security.spec.MGF1ParameterSpec
{
  public MGF1ParameterSpec(AlgorithmID hashAlgorithm)
  {
    super((String) hashAlgorithm.toASN1Object());
  }

  /**
   * The JDK's MGF1 hashes with the recorded digest algorithm, so the engine is not kept.
   */
  public void setHashEngine(MessageDigest hashEngine)
  {
  }
}
