// Stand-in for the maker's crypto library, which cannot be had here; the JDK does the work.
package iaik.pkcs.pkcs1;

import iaik.asn1.structures.AlgorithmID;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Stand-in: RSASSA-PSS parameters recording the given hash algorithm and the MGF engine's
 * parameters, so that the JDK's RSASSA-PSS signs with exactly them.
 */
public class RSAPssParameterSpec extends java.security.spec.PSSParameterSpec
{
  private MaskGenerationAlgorithm mgfEngine_;

  public RSAPssParameterSpec(AlgorithmID hashAlgorithm, AlgorithmID maskGenAlgorithm, int saltLength)
  {
    super((String) hashAlgorithm.toASN1Object(), "MGF1", null, saltLength, TRAILER_FIELD_BC);
  }

  /**
   * The JDK's RSASSA-PSS hashes with the recorded hash algorithm, so the engine is not kept.
   */
  public void setHashEngine(MessageDigest hashEngine)
  {
  }

  public void setMGFEngine(MaskGenerationAlgorithm mgfEngine)
  {
    mgfEngine_ = mgfEngine;
  }

  public AlgorithmParameterSpec getMGFParameters()
  {
    return mgfEngine_.getParameters();
  }
}
