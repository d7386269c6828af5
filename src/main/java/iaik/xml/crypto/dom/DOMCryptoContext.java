package iaik.xml.crypto.dom;

import iaik.xml.crypto.XSecProvider;
import iaik.xml.crypto.utils.Debug;

import java.util.WeakHashMap;

import javax.xml.crypto.XMLCryptoContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * IAIK JAXP DOMCryptoContext class.
 */

public class DOMCryptoContext extends javax.xml.crypto.dom.DOMCryptoContext
{

  /**
   * Context property for setting the debug output stream.
   * <pre>
   * DOMCryptoContext cryptoContext = ...
   * ...
   * cryptoContext.setProperty(
   *    DOMCryptoContext.DEBUG_OS
   *	,System.err
   * );
   * </pre>
   * 
   * @see Debug
   */
  public final static String DEBUG_OS = "iaik.xml.crypto.debug.OutputStream".intern();
  /**
   * System property for setting the debug output stream.
   */
  public final static String SYSTEM_PROPERTY_DEBUG_OS = "iaik.xml.crypto.dom.DOMCryptoContext.debug".intern();
  
  /**
   * Context property (byte array) for setting the line break for the Base64 encoding process.
   * <pre>
   * DOMCryptoContext cryptoContext = ...
   * ...
   * cryptoContext.setProperty(
   *    DOMCryptoContext.BASE64_LINEBREAK
   *	,"&#x9;".getBytes() // tab
   * );
   * </pre>
   */
  public final static String BASE64_LINEBREAK = "iaik.xml.crypto.base64.linebreak".intern();
  
  /**
   * Context property for the sign-over setting.
   *
   * @see #CACHE_REFERENCE
   */
  public final static String SIGN_OVER = "iaik.xml.crypto.dsig.sign-over".intern();
  
  /**
   * Context property (with values Boolean.TRUE or Boolean.FALSE), if the
   * digest value of the references should be cached or not.
   * <pre>
   * DOMCryptoContext cryptoContext = ...;
   * cryptoContext.setProperty(
   *		DOMCryptoContext.CACHE_REFERENCE
   *		,Boolean.TRUE
   *	);
   * ...
   * </pre>
   *
   * @see #SIGN_OVER
   */
  public final static String CACHE_REFERENCE = "javax.xml.crypto.dsig.cacheReference".intern();

  /**
   * DOMCryptoContext property (with values Boolean.TRUE or Boolean.FALSE) indicating
   * whether or not the canonicalization input node set should be cached if needed.
   */
  public final static String CACHE_CANON_INPUT_DATA = "iaik.xml.crypto.dsig.cacheCanonInputNodeSet".intern();
 
  /**
   * Context property indicating whether or not subtree node sets should be fixed.
   */
  public final static String FIX_SUBTREE_NODESET = "iaik.xml.crypto.fixSubTreeNodeSet".intern();

  /**
   * System property providing the value for {@link #FIX_SUBTREE_NODESET} if it is not set in the context.
   */
  public final static String SYSTEM_PROPERTY_FIX_SUBTREE_NODESET = "iaik.xml.crypto.dom.DOMCryptoContext.fixSubTreeNodeSet".intern();
  
  /**
   * Context property for setting the schema instance specification.
   */
  private final static String SCHEMA_INSTANCE = "iaik.xml.crypto.dsig.schema-instance".intern();
  
  /**
   * Context property (class {@link java.lang.Integer java.lang.Integer}) for setting the 
   * maximum number of {@link javax.xml.crypto.dsig.Transform javax.xml.crypto.dsig.Transform}s in a
   * {@link javax.xml.crypto.dsig.Transforms javax.xml.crypto.dsig.Transforms} element.
   * Default is 10 (see {@link #setDefaultsIfNotSet}).
   * <pre>
   * DOMCryptoContext cryptoContext = ...;
   * cryptoContext.setProperty(
   *		DOMCryptoContext.MAX_NUM_OF_TRANSFORMS
   *		,new Integer(...)
   *	);
   * ...
   * </pre>
   */
  public final static String MAX_NUM_OF_TRANSFORMS = "iaik.xml.crypto.dsig.TransformsType.maxNumOfTransforms".intern();
  
  /**
   * Context property (java.lang.Boolean) indicating whether
   * the DocumentBuilderFactory is configured to expand entity references.
   */
  public final static String EXPAND_ENTITY_REFERENCES = "iaik.xml.crypto.utils.DOMUtils.parse.expandEntityReferences".intern();
  
  /**
   * Context property (java.lang.Boolean) indicating whether
   * the DocumentBuilderFactory is configured to ignore element content
   * white space.
   */
  public final static String IGNORING_ELEMENT_CONTENT_WHITESPACE = "iaik.xml.crypto.utils.DOMUtils.parse.ignoringElementContentWhitespace".intern();

  /**
   * Context property for converting node set data to octet stream data.
   */
  public final static String NODESETDATA_2_OCTETSTREAMDATA = "iaik.xml.crypto#NodeSetData2OctetStreamData".intern();
  
  /**
   * Context property (class) for the XPath Evaluator class.
   */
  public final static String XPATH_EVALUATOR = "iaik.xml.filter.impl.dsig.XPathEvaluator".intern();
  
  /**
   * Context property for the minimum HMAC output length.
   */
  public final static String HMAC_MINIMUM_OUTPUT_LENGTH = "iaik.xml.crypto.dsig.HMAC.minimum.OutputLength".intern();
  
  /**
   * Context property for requiring at least half the HMAC length as output length.
   */
  public final static String HMAC_MINIMUM_HALF_LENGTH = "iaik.xml.crypto.dsig.HMAC.minimum.HalfLength".intern();

  /**
   * Context property for requiring the HMAC output length to be a multiple of 8.
   */
  public final static String HMAC_OUTPUT_LENGTH_MOD8 = "iaik.xml.crypto.dsig.HMAC.OutputLength.mod8".intern();
  
  /**
   * Context property for allowing legacy HMAC output lengths that were floored
   * to a multiple of 8.
   */
  public final static String HMAC_OUTPUT_LENGTH_ALLOW_FLOORED_MOD8 = "iaik.xml.crypto.dsig.HMAC.legacy.OutputLength.floored";

  /**
   * Context property for throwing an exception on verification if the HMAC
   * minimum output length is not met.
   */
  public final static String HMAC_MINIMUM_OUTPUT_THROW_EX_ON_VERIFY = "iaik.xml.crypto.dsig.HMAC.minimum.ThrowExceptionOnVerify".intern();

  /**
   * Context property, which can be used to enable robust parsing of the KeyInfo structure.
   * When set to true, the text contents of the KeyInfo structure will be trimmed and thus leading and trailing
   * whitespace removed.
   */
  public static final String KEYINFO_TRIM_NAMES = "iaik.xml.crypto.dsig.keyinfo.TrimNames".intern();


  
  /**
   * Holds only entries keyed by DOMStructure.IDforLookUp, so get, put and getElementById must all route
   * those keys here; weak keys let an entry drop once its key is no longer referenced elsewhere.
   */
  private WeakHashMap structureMap = new WeakHashMap(32);

  /**
   * Fills in a value only when the context has none, so anything the caller set beforehand always
   * wins.
   */
  public static void setDefaultsIfNotSet(XMLCryptoContext xmlCryptoContext)
  {
    if (xmlCryptoContext.getProperty(MAX_NUM_OF_TRANSFORMS) == null)
    {
      // Default upper bound on Transform elements per Transforms element.
      xmlCryptoContext.setProperty(
        MAX_NUM_OF_TRANSFORMS,
        new Integer(10)
      );
    }

    // The system property is honoured only when it equals Debug.SYS_OUT or Debug.SYS_ERR; any
    // other value is ignored.
    String debugOS = XSecProvider.getSysProperty(DOMCryptoContext.SYSTEM_PROPERTY_DEBUG_OS);
    if ((debugOS != null) && (xmlCryptoContext.getProperty(DOMCryptoContext.DEBUG_OS) == null))
    {
      if (Debug.SYS_OUT.equals(debugOS))
      {
        xmlCryptoContext.setProperty(DOMCryptoContext.DEBUG_OS, System.out);
      }
      else if (Debug.SYS_ERR.equals(debugOS))
      {
        xmlCryptoContext.setProperty(DOMCryptoContext.DEBUG_OS, System.err);
      }
    }

    String fixSubTreeNodeSet = XSecProvider.getSysProperty(DOMCryptoContext.SYSTEM_PROPERTY_FIX_SUBTREE_NODESET);
    if ((fixSubTreeNodeSet != null) && (xmlCryptoContext.getProperty(DOMCryptoContext.FIX_SUBTREE_NODESET) == null))
    {
      // Stored as the raw String from the system property, not converted to a Boolean.
      xmlCryptoContext.setProperty(DOMCryptoContext.FIX_SUBTREE_NODESET, fixSubTreeNodeSet);
    }

    // The subclass hook runs last, after the base defaults are in place. When reached from a
    // constructor, an override runs before the subclass's own field initializers.
    if (xmlCryptoContext instanceof iaik.xml.crypto.dom.DOMCryptoContext)
    {
      ((iaik.xml.crypto.dom.DOMCryptoContext)xmlCryptoContext).setDefaultProperties();
    }
  }

  /**
   * Hook for subclasses to set further default properties.
   */
  protected void setDefaultProperties()
  {
  }

  /**
   * Constructs an empty context
   * Ensure that {@link #setDefaultsIfNotSet(XMLCryptoContext)} is called with this object.
   */
  public DOMCryptoContext()
  {
    this(true);
  }
  /**
   * Passing false skips the defaults, so a subclass can finish initializing first; it must then
   * call setDefaultsIfNotSet itself.
   */
  protected DOMCryptoContext(boolean proceedWithDefaults)
  {
  	if (proceedWithDefaults) {
  		setDefaultsIfNotSet(this);
  	}
  }

  /**
   * Returns the value mapped to the given key. DOM structure lookup keys
   * are resolved in the structure map.
   *
   * @param key Object the key to look up
   * @return the value associated with the key, or null if not found
   * @see DOMCryptoContext#put
   */
  public Object get(Object key)
  {
    // Structure lookup keys never reach the superclass map.
    if (key instanceof DOMStructure.IDforLookUp) return structureMap.get(key);
    return super.get(key);
  }

  public Element getElementById(String s)
  {
    // Ids registered through put are checked first; the superclass lookup is used when there is no
    // entry or its node is not an element.
    DOMStructure domStructure = (DOMStructure)structureMap.get(DOMStructure.newIDforLookUp(s));
    if (domStructure != null)
    {
      Node node = domStructure.getNode();
      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        return (Element)node;
      }
    }

    return super.getElementById(s);
  }

  /**
   * Maps the given key to the given value. DOM structure lookup keys
   * are stored in the structure map.
   *
   * @param key the key
   * @param value the value
   * @return the previous value mapped to the key, or null
   */
  public Object put(Object key, Object value)
  {
    if (key instanceof DOMStructure.IDforLookUp) return structureMap.put(key, value);
    return super.put(key, value);
  }

  /* (non-Javadoc)
   * @see javax.xml.crypto.dom.DOMCryptoContext#setProperty(java.lang.String, java.lang.Object)
   */
  public Object setProperty(String name, Object value)
  {
    // The casts make a wrongly typed value fail with ClassCastException before it is stored; null
    // passes through.
    if (DOMCryptoContext.BASE64_LINEBREAK.equals(name))
    {
      value = (byte[])value;
    }
    else if (DOMCryptoContext.XPATH_EVALUATOR.equals(name))
    {
      value = (Class)value;
    }

    return super.setProperty(name, value);
  }
}
