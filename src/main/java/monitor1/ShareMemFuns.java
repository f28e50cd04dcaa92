/*
 * Declares static native OS calls, such as shutdown, suspend, beep and domain lookup, backed by a
 * library loaded when the class is initialized.
 */
package monitor1;

import upsshare.sutil;

public class ShareMemFuns {

  static {

    // Code 6 on an Intel architecture takes the i386 build; every other case loads the generic
    // library.
    if ( (Monitor1.osName == 6) &&
        sutil.isIntelArch()) {
      System.loadLibrary("smemoryi386");
    }
    else {
      System.loadLibrary("smemory");
    }
  }

  public native static void ShutdownOS(String password, int beepOrder);

  public native static void ShutdownOS();

  public native static void SuspendOS();

  public native static String getDomainName(int osName);

  public native static void Beep(int size);

  public native static void SaveAndQuit(int type);

}
