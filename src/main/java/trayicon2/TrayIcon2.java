package trayicon2;

import monitor1.Monitor1;

import santak.log.Debug;

import sclass.SVersionClass;

import upsshare.ServerInterface;

/**
 * The tray program: once the agent starts a system shutdown, has files saved and applications quit.
 */
public class TrayIcon2 {
  public static int osName = Monitor1.osName;
  public static ServerInterface myServerObject;

  public static void main(String[] args) throws Exception {
    myServerObject = Monitor1.lookupServer();
    new ShutdownSaveFileThread().start();
    Debug.out.println(SVersionClass.getProductName() + " tray started");
  }
}
