// Stand-in for the maker's crypto library, which cannot be had here; the JDK does the work.
package iaik.pkcs.pkcs1;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Stand-in: a mask generation algorithm holding its parameters; the JDK's RSASSA-PSS applies it.
 */
public class MaskGenerationAlgorithm
{
  private AlgorithmParameterSpec parameters_;

  public void setParameters(AlgorithmParameterSpec parameters)
  {
    parameters_ = parameters;
  }

  public AlgorithmParameterSpec getParameters()
  {
    return parameters_;
  }
}
