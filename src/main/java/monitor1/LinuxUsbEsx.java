/*
 * Declares native USB port methods whose code comes from a library chosen once, when the class is
 * initialized, from Monitor1.osName.
 */
package monitor1;

public class LinuxUsbEsx {
  static {
    // pick the native USB library matching the platform code
    switch (Monitor1.osName) {
      // Platform codes 8 and 24 each load their own build; for any other value this block loads no
      // library.
      case 8: {
        System.loadLibrary("usbLinuxEsx");
        break;
      }
      case 24: {
        System.loadLibrary("usbLinuxEsxamd");
        break;
      }
    }
  }

  public native void Init();

  public native void Init2(int readPortOffset);

  public native String readPort();

  public native boolean checkReadOK();

  public native boolean writePort(String str, int len);

  public native String OrderUPS(String orderType, int upsNumber);

  public native String OrderUPS(String orderType, int upsNumber, int len);

  public native boolean findUSBDevices();
}
