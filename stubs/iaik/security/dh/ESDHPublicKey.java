// Stand-in for the maker's crypto library, which cannot be had here; the JDK does the work.
package iaik.security.dh;

import java.math.BigInteger;

import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

/**
 * Stand-in: a DH public key wrapping a JDK DH public key.
 */
public class ESDHPublicKey implements DHPublicKey
{
  private final DHPublicKey key_;

  public ESDHPublicKey(DHPublicKey key)
  {
    key_ = key;
  }

  public BigInteger getY()
  {
    return key_.getY();
  }

  public DHParameterSpec getParams()
  {
    return key_.getParams();
  }

  public String getAlgorithm()
  {
    return key_.getAlgorithm();
  }

  public String getFormat()
  {
    return key_.getFormat();
  }

  public byte[] getEncoded()
  {
    return key_.getEncoded();
  }
}
