/*
 * Holds the RSASSA-PSS method parameters (message digest, MGF URI, MGF digest, salt length and
 * trailer field) in final fields and returns each as given, with no checks.
 */
package iaik.xml.crypto.dsig.spec;

import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.spec.SignatureMethodParameterSpec;

/**
 * The XML parameters of the RSASSA-PSS signature method.
 */
public class RSASSAPSSParameterImpl implements SignatureMethodParameterSpec
{
  private final DigestMethod digestMethod_;
  private final String mgf_;
  private final DigestMethod mgfDigestMethod_;
  /**
   * Boxed so the salt length can be null; the example passes null here and for the MGF URI, and
   * the test passes null for every object field.
   */
  private final Integer saltLength_;
  private final int trailerField_;

  public RSASSAPSSParameterImpl(DigestMethod digestMethod, String mgf, DigestMethod mgfDigestMethod,
    Integer saltLength, int trailerField)
  {
    digestMethod_ = digestMethod;
    mgf_ = mgf;
    mgfDigestMethod_ = mgfDigestMethod;
    saltLength_ = saltLength;
    trailerField_ = trailerField;
  }

  public DigestMethod getDigestMethod()
  {
    return digestMethod_;
  }

  public String getMGF()
  {
    return mgf_;
  }

  public DigestMethod getMGFDigestMethod()
  {
    return mgfDigestMethod_;
  }

  public Integer getSaltLength()
  {
    return saltLength_;
  }

  public int getTrailerField()
  {
    return trailerField_;
  }
}
