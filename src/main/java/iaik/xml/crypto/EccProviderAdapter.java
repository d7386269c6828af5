package iaik.xml.crypto;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;

/**
 * Tells which provider makes EC keys, and whether a key is one.
 */
public class EccProviderAdapter
{
  /**
   * The class of the provider of the EC key factory, or null when there is none.
   */
  public final static Class ECC_PROVIDER_CLASS = eccProviderClass();

  /**
   * Whether the EC provider is the ECCelerate provider.
   */
  public final static boolean USE_ECCELERATE =
    (ECC_PROVIDER_CLASS != null) && "ECCelerate".equals(ECC_PROVIDER_CLASS.getSimpleName());

  /**
   * Runs once, at class initialization: the first provider in preference order that has an EC key
   * factory is recorded, and later provider changes are not seen.
   */
  private static Class eccProviderClass()
  {
    try
    {
      return KeyFactory.getInstance("EC").getProvider().getClass();
    }
    catch (NoSuchAlgorithmException e)
    {
      return null;
    }
  }

  /**
   * False for null, and for any key whose class does not implement ECPublicKey.
   */
  public static boolean isEcPublicKey(PublicKey publicKey)
  {
    return publicKey instanceof ECPublicKey;
  }
}
