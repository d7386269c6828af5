package iaik.xml.crypto.utils;

/**
 * The values of the debug system property.
 */
public class Debug
{
  /**
   * Values accepted for the debug output property; the context test maps "System.err" to the
   * System.err stream.
   */
  public final static String SYS_OUT = "System.out";
  public final static String SYS_ERR = "System.err";
}
