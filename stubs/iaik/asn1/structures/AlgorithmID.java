// Stand-in for the maker's crypto library, which cannot be had here; the JDK does the work.
package iaik.asn1.structures;

import iaik.pkcs.pkcs1.MaskGenerationAlgorithm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in: an algorithm identifier, named by the JDK's name of the algorithm.
 */
public class AlgorithmID implements Cloneable
{
  public static final AlgorithmID sha1 = new AlgorithmID("SHA-1");
  public static final AlgorithmID sha224 = new AlgorithmID("SHA-224");
  public static final AlgorithmID sha256 = new AlgorithmID("SHA-256");
  public static final AlgorithmID sha384 = new AlgorithmID("SHA-384");
  public static final AlgorithmID sha512 = new AlgorithmID("SHA-512");
  public static final AlgorithmID mgf1 = new AlgorithmID("MGF1");

  private final String name_;
  private Object parameter_;

  private AlgorithmID(String name)
  {
    name_ = name;
  }

  /**
   * Returns the digest of the given name, ignoring case and '-', or null when it is unknown.
   */
  public static AlgorithmID getAlgorithmID(String name)
  {
    for (AlgorithmID algorithm : new AlgorithmID[] {sha1, sha224, sha256, sha384, sha512})
    {
      if (algorithm.name_.replace("-", "").equalsIgnoreCase(name.replace("-", "")))
      {
        return algorithm;
      }
    }
    return null;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e);
    }
  }

  /**
   * The stand-in has no ASN.1: returns the algorithm's name.
   */
  public Object toASN1Object()
  {
    return name_;
  }

  public void setParameter(Object parameter)
  {
    parameter_ = parameter;
  }

  /**
   * Returns the JDK's digest of this name; the provider name is not used.
   */
  public MessageDigest getMessageDigestInstance(String provider)
    throws NoSuchAlgorithmException
  {
    return MessageDigest.getInstance(name_);
  }

  public MaskGenerationAlgorithm getMaskGenerationAlgorithmInstance(String provider)
    throws NoSuchAlgorithmException
  {
    if (!mgf1.name_.equals(name_))
    {
      throw new NoSuchAlgorithmException(name_ + " is no mask generation algorithm.");
    }
    return new MaskGenerationAlgorithm();
  }
}
