/*
 * Runs Warning inside the test JVM. Each test gets a fresh ServerObject and configuration in
 * Monitor1's statics, plus its own modem file, card list and trap list, loaded through
 * RmiDevice.loadDevices and RmiTool.loadTraps. Switches and texts can then be checked without the
 * agent process.
 */
package monitor1.snmpm.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import monitor1.AgentRun;
import monitor1.Monitor1;
import monitor1.ServerObject;
import monitor1.snmpm.RmiDevice;
import monitor1.snmpm.RmiTool;

/** A card's Warning in the agent's own code: its switches and its texts. */
public class WarningTest {
  ServerObject data;

  @BeforeEach
  void agentData() throws Exception {
    data = Monitor1.serverObject = new ServerObject();
    Monitor1.cfg = new Properties();
    Monitor1.cfg.setProperty("ModemPort", "modem-warning.txt");
    Monitor1.cfg.setProperty("SmsPhones", "555");
    Monitor1.cfg.setProperty("PagerNumber", "777");
    AgentRun.write("modem-warning.txt", "");
    AgentRun.write("cards-warning.csv", "127.0.0.1,161,Area 9,Area 9,Card9\n");
    RmiDevice.loadDevices("cards-warning.csv");
    AgentRun.write("events-warning.tra", "5,EVENT_BATTERY_LOW,4,1,1\n");
    RmiTool.loadTraps("events-warning.tra");
  }

  /**
   * Turns on one switch item for one event number, stored at that index; items not turned on stay
   * off.
   */
  void on(int item, int epId) {
    data.setUPSInfoData(24, item, 1, "1", -1L, -1, -1, epId, 0);
  }

  @Test
  void popupAndSmsGoOutWhenOnAndThePagerStaysOff() throws Exception {
    on(322, 5);
    on(323, 5);
    data.setUPSInfoData(24, 4183, 0, "SN9", -1L, -1, -1, -1, 1);
    Warning warning = new Warning(5, "EVENT_BATTERY_LOW", null, 1);
    warning.setDeviceIndex(0);
    warning.run();
    String popup = "";
    // Polls for up to about 5 s for item 141, the popup text, to be written.
    for (int i = 0; i < 50 && popup.isEmpty(); i++, Thread.sleep(100)) popup = data.getUPSInfoString(24, 141, 0, 0, 0, 0);
    assertTrue(popup.matches("\\[1,1,0,4\\]\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d Card9\\(127.0.0.1,SN9\\) in Area 9 battery low"), popup);
    String modem = "";
    for (int i = 0; i < 50 && modem.isEmpty(); i++, Thread.sleep(100)) modem = AgentRun.read("modem-warning.txt");
    assertEquals("AT+CMGF=1\rAT+CMGS=\"555\"\rCard9(127.0.0.1) in Area 9 battery low\u001a", modem);
  }

  @Test
  void pagerNeedsAnActionAndItsSwitch() throws Exception {
    on(320, 6);
    new Warning(6, "EVENT_OVERLOAD", null, Warning.PAGER_ACTION_NO).sendPager();
    // Only the last call dials. The first has no action and event 7's switch is off, while event 6
    // with action 3 gives ,,3#.
    new Warning(7, "EVENT_OVERLOAD", null, 3).sendPager();
    new Warning(6, "EVENT_OVERLOAD", null, 3).sendPager();
    assertEquals("ATDT777,,3#\r", AgentRun.read("modem-warning.txt"));
  }

  @Test
  void transferUPSPutsTheDeviceInPlaceOfTheFirstUPS() {
    // The device replaces the first UPS; without one, it is put in front with a space.
    assertEquals("Card9(ip) on battery, UPS", Warning.getTransferUPS("UPS on battery, UPS", "Card9(ip)"));
    assertEquals("Card9(ip) Low battery", Warning.getTransferUPS("Low battery", "Card9(ip)"));
  }
}
