package iaik.xml.crypto.dsig.keyinfo;

import java.security.interfaces.ECPublicKey;

/**
 * The <code>ECDSAKeyValue</code> structure used when the ECCelerate provider makes EC keys.
 */
public class EccelerateDSAKeyValueImpl extends ECDSAKeyValueTypeImpl
{
  /**
   * Adds nothing to its parent and holds the key as given.
   */
  public EccelerateDSAKeyValueImpl(ECPublicKey publicKey)
  {
    super(publicKey);
  }
}
