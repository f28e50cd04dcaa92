/*
 * Starts the manager: main reads up to four numeric arguments into the static selection fields,
 * looks up the agent over RMI into myServerObject, then shows a window whose one menu item opens
 * the UPS control parameter dialog. mautil and masnmputil read these static fields, so main sets
 * them before the window opens. When the lookup fails, myServerObject stays null, and those tools
 * return -1 or log the exception.
 */
package manager2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import monitor1.Monitor1;

import santak.log.Debug;

import sclass.SVersionClass;

import upsshare.ServerInterface;

/**
 * The manager's main window. Arguments: port, UPS, view buffer and protocol, each 0 when left out.
 */
public class Manager2 extends JFrame {
  public static int osName = Monitor1.osName;
  public static int Protocol = 0;
  public static int selPortIndex = 0;
  public static int selUPSIndex = 0;
  /** 0 for the agent's own UPS, k for card k of SNMPCFG.CSV. */
  public static int ViewBuffer = 0;
  public static boolean administrator = System.getProperty("user.name").equals("root");
  public static ServerInterface myServerObject;

  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuSetting = new JMenu();
  JMenuItem jMenuItemUPSCtlPara = new JMenuItem();

  public Manager2() {
    this.setTitle(SVersionClass.getProductName() + SVersionClass.getVersion());
    jMenuSetting.setText(mautil.magetResourceMsg("MainMenuSetting"));
    jMenuItemUPSCtlPara.setText(mautil.magetResourceMsg("Dialog_UPSCtlPara"));
    jMenuItemUPSCtlPara.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Each click builds a new dialog owned by this frame.
        new Dialog_UPSCtlSettingGE(Manager2.this).setVisible(true);
      }
    });
    jMenuSetting.add(jMenuItemUPSCtlPara);
    jMenuBar1.add(jMenuSetting);
    this.setJMenuBar(jMenuBar1);
    this.setSize(400, 300);
    this.setDefaultCloseOperation(EXIT_ON_CLOSE);
  }

  public static void main(String[] args) {
    int[] values = new int[4];
    // Arguments past the fourth are ignored, and missing ones stay 0; for example, "2 1" gives
    // port 2, UPS 1, buffer 0 and protocol 0. A non-numeric argument throws NumberFormatException
    // out of main before any window opens.
    for (int i = 0; i < args.length && i < values.length; i++) values[i] = Integer.parseInt(args[i]);
    selPortIndex = values[0];
    selUPSIndex = values[1];
    ViewBuffer = values[2];
    Protocol = values[3];
    try {
      // The registry is looked up on localhost at the RMIPort of the config file, 1099 when it is
      // unset.
      myServerObject = Monitor1.lookupServer();
    }
    catch (Exception e) {
      Debug.out.println("agent not reached: " + e);
    }
    new Manager2().setVisible(true);
  }
}
