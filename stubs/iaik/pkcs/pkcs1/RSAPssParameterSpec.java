// Stand-in for the maker's crypto library, which cannot be had here; the JDK does the work.
package iaik.pkcs.pkcs1;

import iaik.asn1.structures.AlgorithmID;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Stand-in: RSASSA-PSS parameters taken from the hash and MGF engines, so that the JDK's
 * RSASSA-PSS signs with exactly them.
 */
public class RSAPssParameterSpec extends java.security.spec.PSSParameterSpec
{
  private MessageDigest hashEngine_;
  private MaskGenerationAlgorithm mgfEngine_;

  public RSAPssParameterSpec(AlgorithmID hashAlgorithm, AlgorithmID maskGenAlgorithm, int saltLength)
  {
    // the JDK's class needs a digest name; getDigestAlgorithm gives the hash engine's
    super("SHA-256", "MGF1", null, saltLength, TRAILER_FIELD_BC);
  }

  public void setHashEngine(MessageDigest hashEngine)
  {
    hashEngine_ = hashEngine;
  }

  public void setMGFEngine(MaskGenerationAlgorithm mgfEngine)
  {
    mgfEngine_ = mgfEngine;
  }

  public String getDigestAlgorithm()
  {
    return hashEngine_.getAlgorithm();
  }

  public AlgorithmParameterSpec getMGFParameters()
  {
    return mgfEngine_.getParameters();
  }
}
