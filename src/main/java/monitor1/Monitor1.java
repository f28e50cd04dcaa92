package monitor1;

import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Enumeration;
import java.util.Properties;

import monitor1.snmpm.RmiDevice;
import monitor1.snmpm.RmiTool;
import monitor1.snmpm.event.Shutdown;

import santak.log.Debug;

import sclass.SSettingsClass;
import sclass.SVersionClass;

import upsshare.ServerInterface;

/**
 * The agent: keeps the data of its own UPS and of the network UPS cards, serves it over RMI,
 * listens for the cards' traps and forwards its own UPS's commands over USB.
 */
public class Monitor1 {
  /** Platform code: 24 Linux on amd64/x86_64, 8 other Linux. */
  public static int osName = 0;
  public static ServerObject serverObject;
  public static Shutdown shutdown;
  /** UPSPILOT.CFG */
  public static Properties cfg = new Properties();

  static {
    if (System.getProperty("os.name").equals("Linux")) {
      String arch = System.getProperty("os.arch");
      if (arch.equals("amd64") || arch.equals("x86_64")) osName = 24;
      else osName = 8;
    }
  }

  public static void loadCfg() {
    try {
      FileInputStream in = new FileInputStream(SVersionClass.CFG_FILE_NAME);
      cfg.load(in);
      in.close();
    }
    catch (IOException e) {
      Debug.out.println(SVersionClass.CFG_FILE_NAME + ": " + e);
    }
  }

  public static String getCfgString(String key, String def) {
    return cfg.getProperty(key, def).trim();
  }

  public static int getCfgInt(String key, int def) {
    return toInt(getCfgString(key, ""), def);
  }

  /** The entries of a comma list of UPSPILOT.CFG. */
  public static String[] getCfgList(String key) {
    String value = getCfgString(key, "");
    if (value.length() == 0) return new String[0];
    return value.split("\\s*,\\s*");
  }

  public static int toInt(String value, int def) {
    try {
      return Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e) {
      return def;
    }
  }

  /** The agent's data, looked up in the registry on this machine's RMIPort. */
  public static ServerInterface lookupServer() throws Exception {
    loadCfg();
    Registry registry = LocateRegistry.getRegistry("localhost", getCfgInt("RMIPort", 1099));
    return (ServerInterface) registry.lookup(SVersionClass.getRMIServerName());
  }

  public static void main(String[] args) throws Exception {
    loadCfg();
    serverObject = new ServerObject();
    // numbered keys, item or item.index, go into buffer 0
    Enumeration keys = cfg.propertyNames();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      if (!key.matches("\\d+(\\.\\d+)?")) continue;
      int dot = key.indexOf('.');
      int item = Integer.parseInt(dot < 0 ? key : key.substring(0, dot));
      int index = dot < 0 ? -1 : Integer.parseInt(key.substring(dot + 1));
      String value = getCfgString(key, "");
      serverObject.setUPSInfoData(osName, item, toInt(value, 0), value, -1L, -1, -1, index, 0);
    }
    RmiDevice.loadDevices(SVersionClass.SNMPCFG_FILE_NAME);
    RmiTool.loadTraps(SVersionClass.TRAP_FILE_NAME);
    int delay = getCfgInt("ShutdownDelay", SSettingsClass.DEF_DOWN_TIME);
    delay = Math.min(SSettingsClass.MAX_DOWN_TIME, Math.max(SSettingsClass.MIN_DOWN_TIME, delay));
    int offAppTime = getCfgInt("OffAppTime", SSettingsClass.DEF_OFFAPP_TIME);
    offAppTime = Math.min(SSettingsClass.MAX_OFFAPP_TIME, Math.max(SSettingsClass.MIN_OFFAPP_TIME, offAppTime));
    shutdown = new Shutdown(delay, offAppTime);

    Registry registry = LocateRegistry.createRegistry(getCfgInt("RMIPort", 1099));
    registry.rebind(SVersionClass.getRMIServerName(), serverObject);
    RmiTool.startTrapListener(getCfgInt("TrapPort", 162));
    if (osName == 8 || osName == 24) startUSB();
    Debug.out.println(SVersionClass.getMonitorServerName() + SVersionClass.getVersion() + " started");
  }

  /** Sends the commands of the agent's own UPS (ServerObject.nextCommand) over USB, in order. */
  static void startUSB() {
    final LinuxUsbEsx usb = new LinuxUsbEsx();
    usb.Init();
    if (!usb.findUSBDevices()) return;
    new Thread() {
      public void run() {
        while (true) {
          String command = serverObject.nextCommand();
          if (command != null) usb.writePort(command, command.length());
          try {
            Thread.sleep(200);
          }
          catch (InterruptedException e) {}
        }
      }
    }.start();
  }
}
