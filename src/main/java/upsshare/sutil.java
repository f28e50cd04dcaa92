package upsshare;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small tools shared by the agent, the manager and the tray program.
 */
public class sutil {
  public static sutil tool = new sutil();

  /** Date patterns of item 1102: 0 yyyy/MM/dd, 1 MM/dd/yyyy, 2 dd/MM/yyyy. */
  private static final String[] DATE_FORMATS = {"yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy"};

  public static boolean isIntelArch() {
    return System.getProperty("os.arch").matches("x86|i[3-6]86|amd64|x86_64");
  }

  /** True when the Java running is 1.n or newer (Java 17 counts as 1.17). */
  public static boolean isOverJvmVersion(int n) {
    String version = System.getProperty("java.specification.version");
    if (version.startsWith("1.")) version = version.substring(2);
    return Integer.parseInt(version) >= n;
  }

  public static String dateLongToString2(long time) {
    return new SimpleDateFormat(DATE_FORMATS[0]).format(new Date(time));
  }

  /**
   * The date in the item 1102 format, a space and HH:mm:ss. The callers pass 3 and 0 for type and
   * reserved, the date and time form, which is the only one.
   */
  public String dateLongToString(int dateFormat, long time, int type, int reserved) {
    if (dateFormat < 0 || dateFormat >= DATE_FORMATS.length) dateFormat = 0;
    return new SimpleDateFormat(DATE_FORMATS[dateFormat] + " HH:mm:ss").format(new Date(time));
  }

  /** 1 when the bit of the status is set, else 0. */
  public static int sCheckUPSStatus(int status, int bit) {
    if ((status & bit) != 0) return 1;
    return 0;
  }
}
