/*
 * Wraps one concrete key value structure, keyValue_, behind the XML Signature KeyValue interface,
 * built either from a DOM node or from a PublicKey. Parsing must leave keyValue_ set through
 * putChildStructure receiving a KeyValueType child, otherwise the constructor fails. Building from
 * a key picks the DSA, RSA, DH or EC implementation by the key's runtime type. getPublicKey and
 * getChildStructures both work on that single held structure.
 */
package iaik.xml.crypto.dsig.keyinfo;

import iaik.xml.crypto.EccProviderAdapter;
import iaik.xml.crypto.dom.DOMStructure;
import iaik.xml.crypto.dom.XmldsigDOMStructure;
import iaik.xml.crypto.enc.keyinfo.DHKeyValueImpl;

import java.security.KeyException;
import java.security.PublicKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.interfaces.DHPublicKey;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dom.DOMCryptoContext;
import javax.xml.crypto.dsig.keyinfo.KeyValue;

import org.w3c.dom.Node;

/**
 * Represents the <code>KeyValue</code> DOM structure.
 */
public class KeyValueImpl extends XmldsigDOMStructure implements KeyValue
{
  protected KeyValueType keyValue_;

  public KeyValueImpl(DOMCryptoContext context, Node node)
    throws MarshalException
  {
    super(node);

    if (context == null)
    {
      // The context is checked before unmarshal runs, so a null context never reaches parsing.
      throw new NullPointerException("Argument 'context' must not be null");
    }
    unmarshal(context);

    if (keyValue_ == null)
    {
      // This is reached when parsing produced no KeyValueType child, for example when the key type
      // is not recognised.
      throw new MarshalException(
        "The content of element '" + node + "' is not complete or key type is not supported."
      );
    }
  }
  public KeyValueImpl(PublicKey publicKey)
    throws KeyException
  {
    if (publicKey == null)
    {
      throw new NullPointerException("Argument 'publicKey' must not be null");
    }

    if (publicKey instanceof DSAPublicKey)
    {
      keyValue_ = new DSAKeyValueImpl((DSAPublicKey)publicKey);
    }
    else if (publicKey instanceof RSAPublicKey)
    {
      keyValue_ = new RSAKeyValueImpl((RSAPublicKey)publicKey);
    }
    else
    {
      // ok records whether the DH branch matched; a missing DH class leaves it false and falls
      // through to the EC checks.
      boolean ok = false;
      ClassLoader clsLoader = iaik.xml.crypto.dsig.keyinfo.KeyValueImpl.class.getClassLoader();
      try
      {
        if (clsLoader.loadClass("iaik.security.dh.ESDHPublicKey").isAssignableFrom(publicKey.getClass()))
        { // the DH key class is looked up by name since it may not be available
          keyValue_ = new DHKeyValueImpl((DHPublicKey) publicKey);
          ok = true;
        }
      }
      catch (ClassNotFoundException e)
      {
        // DH key class not available
      }

      if (!ok)
      {
        // EC keys are accepted only when an ECC provider class is present and it recognises the
        // key; otherwise a KeyException names the key class.
        if ((EccProviderAdapter.ECC_PROVIDER_CLASS == null) || (!EccProviderAdapter.isEcPublicKey(publicKey)))
        {
          throw new KeyException("Key type '" + publicKey.getClass().getName() + "' is not supported.");
        }

        // USE_ECCELERATE picks which EC key value implementation is created.
        if (EccProviderAdapter.USE_ECCELERATE)
        {
          keyValue_ = EccelerateDSAKeyValueImpl.newInstance(publicKey);
        }
        else
        {
          keyValue_ = ECDSAKeyValueTypeImpl.newInstance(publicKey);
        }
      }
    }
  }

  public String getLocalName()
  {
    return "KeyValue";
  }

  /**
   * Returns the <CODE>PublicKey</CODE> contained in this
   * <CODE>KeyValue</CODE>.
   *
   * @return the <CODE>PublicKey</CODE> contained in this <CODE>KeyValue</CODE>
   * @exception KeyException if the public key cannot be obtained
   */
  public PublicKey getPublicKey()
    throws KeyException
  {
    return keyValue_.getPublicKey();
  }

  // Inheritdoc
  protected List getChildStructures()
  {
    List list = new ArrayList();
    // The list always holds exactly this one entry.
    list.add(keyValue_);
    return list;
  }

  // Inheritdoc
  protected void putChildStructure(DOMStructure child)
    throws MarshalException
  {
    super.putChildStructure(child);

    // Other children are still handed to the superclass but not kept, and a later KeyValueType
    // child replaces an earlier one.
    if (child instanceof KeyValueType)
    {
      keyValue_ = (KeyValueType)child;
    }
  }
}
