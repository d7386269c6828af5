/*
 * SignatureSpi base class whose engine methods forward one to one to a JDK Signature. The
 * constructor fetches that Signature under the name a subclass returns from getSignatureName. All
 * state, such as sign or verify mode, parameters and the data fed so far, lives in that delegate,
 * so the JDK Signature's own call-order rules apply unchanged.
 */
package iaik.xml.crypto.alg.signature;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.spec.AlgorithmParameterSpec;

/**
 * A signature engine that hands all its work on to the JDK signature of its name.
 */
public abstract class ProxySignature extends SignatureSpi
{
  private final Signature signature_;

  protected ProxySignature()
    throws NoSuchAlgorithmException
  {
    // getSignatureName is called while the subclass is still being constructed, before its
    // instance fields are set, so an override must not read them. An unknown name ends
    // construction with NoSuchAlgorithmException.
    signature_ = Signature.getInstance(getSignatureName());
  }

  protected abstract String getSignatureName();

  protected void engineInitVerify(PublicKey publicKey)
    throws InvalidKeyException
  {
    signature_.initVerify(publicKey);
  }

  protected void engineInitSign(PrivateKey privateKey)
    throws InvalidKeyException
  {
    signature_.initSign(privateKey);
  }

  protected void engineUpdate(byte b)
    throws SignatureException
  {
    signature_.update(b);
  }

  protected void engineUpdate(byte[] b, int off, int len)
    throws SignatureException
  {
    signature_.update(b, off, len);
  }

  protected byte[] engineSign()
    throws SignatureException
  {
    return signature_.sign();
  }

  protected boolean engineVerify(byte[] sigBytes)
    throws SignatureException
  {
    return signature_.verify(sigBytes);
  }

  protected void engineSetParameter(AlgorithmParameterSpec params)
    throws InvalidAlgorithmParameterException
  {
    signature_.setParameter(params);
  }

  protected void engineSetParameter(String param, Object value)
  {
    signature_.setParameter(param, value);
  }

  protected Object engineGetParameter(String param)
  {
    return signature_.getParameter(param);
  }
}
