/*
 * Acts on the shared agent and tray started by AgentRun, over RMI and with SNMP traps from the
 * card's address. It then checks their output lines, received mail, modem.txt, SNMPEVENT.CSV and
 * the client listener. Since the programs run for all tests, each test first notes the output size
 * and mail count and looks only at what comes after.
 */
package monitor1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMailUtil;

import snmpcard.SnmpCard;
import upsshare.ServerInterface;

/** The agent, the tray program and the cards' events, as started from their start commands. */
public class Monitor1Test {
  static ServerInterface agent;

  @BeforeAll
  static void start() throws Exception {
    agent = AgentRun.start();
  }

  @Test
  void agentServesItsDataAndSendsItsUPSCommands() throws Exception {
    int from = AgentRun.size();
    // 323.5=1 in UPSPILOT.CFG reads back as item 323 at index 5.
    assertEquals(1, agent.getDataInt(24, 323, 5, 0), "UPSPILOT.CFG item.index in buffer 0");
    agent.setData(24, 500, 42, "", -1L, 0);
    assertEquals(42, agent.getDataInt(24, 500, -1, 0));
    // Item 112 = 6, then a command under 119: the agent writes it to the port once, and afterwards
    // item 112 reads 0.
    agent.setUPSInfoData(24, 112, 6, "", -1L, 0, -1, -1, 0);
    agent.setUPSInfoData(24, 119, -1, "PS46.0G54.0L080H264EPBKCRO", -1L, 0, -1, -1, 0);
    AgentRun.waitFor("agent: usbLinuxEsx: writePort PS46.0G54.0L080H264EPBKCRO", from);
    Thread.sleep(300);
    assertEquals(0, agent.getUPSInfoInt(24, 112, 0, -1, -1, 0));
    assertEquals(1, AgentRun.count("agent: usbLinuxEsx: writePort", from));
  }

  @Test
  void traySavesFilesOnceWhenTheAgentAsks() throws Exception {
    int from = AgentRun.size();
    // 152 = 1 makes the tray save once, and 152 then reads 0.
    agent.setData(24, 152, 1, "", -1L, 0);
    AgentRun.waitFor("tray: smemory: SaveAndQuit(1)", from);
    Thread.sleep(600);
    assertEquals(0, agent.getDataInt(24, 152, -1, 0));
    assertEquals(1, AgentRun.count("tray: smemory: SaveAndQuit", from));
  }

  @Test
  void cardShutdownEventWarnsEveryoneAndShutsDownAfterTheTray() throws Exception {
    int from = AgentRun.size(), mails = AgentRun.mail.getReceivedMessages().length;
    // Two battery-low traps come from the listed card: the tray saves before the agent shuts down,
    // only one shutdown runs, and two mails arrive, of which the first is checked. The texts carry
    // Card1 and Room 1 from SNMPCFG.CSV. The modem gets an SMS to SmsPhones and a dial of
    // PagerNumber.
    SnmpCard.sendTrap("127.0.0.1", "127.0.0.1", AgentRun.trapPort, 5);
    SnmpCard.sendTrap("127.0.0.1", "127.0.0.1", AgentRun.trapPort, 5);
    int saved = AgentRun.waitFor("tray: smemory: SaveAndQuit(1)", from);
    assertTrue(AgentRun.waitFor("agent: smemory: ShutdownOS()", from) > saved);
    assertTrue(AgentRun.mail.waitForIncomingEmail(10000, mails + 2));
    MimeMessage message = AgentRun.mail.getReceivedMessages()[mails];
    assertEquals("UPS battery low", message.getSubject());
    assertEquals("agent@127.0.0.1", message.getFrom()[0].toString());
    assertEquals("Card1(127.0.0.1) in Room 1 battery low", GreenMailUtil.getBody(message).trim());
    assertTrue(AgentRun.read("SNMPEVENT.CSV").matches("(?s).*\\d\\d:\\d\\d:\\d\\d,5,Room 1,Card1,127.0.0.1,UPS battery low\r\n.*"));
    String modem = AgentRun.read("modem.txt");
    assertTrue(modem.contains("AT+CMGF=1\rAT+CMGS=\"+15550100\"\rCard1(127.0.0.1) in Room 1 battery low\u001a"), modem);
    assertTrue(modem.contains("ATDT5550101,,1#\r"), modem);
    // Gives the client listener time to record the line.
    Thread.sleep(500);
    synchronized (AgentRun.clientLines) {
      assertTrue(AgentRun.clientLines.contains("Card1(127.0.0.1) in Room 1 battery low"), AgentRun.clientLines.toString());
    }
    assertEquals(1, AgentRun.count("agent: smemory: ShutdownOS", from), "one shutdown while one is counting");
  }

  @Test
  void switchedOffUnlistedAndUnknownTrapsSendNothing() throws Exception {
    int from = AgentRun.size(), mails = AgentRun.mail.getReceivedMessages().length;
    String modem = AgentRun.read("modem.txt"), log = AgentRun.read("SNMPEVENT.CSV");
    SnmpCard.sendTrap("127.0.0.2", "127.0.0.1", AgentRun.trapPort, 5);
    SnmpCard.sendTrap("127.0.0.1", "127.0.0.1", AgentRun.trapPort, 99);
    SnmpCard.sendTrap("127.0.0.1", "127.0.0.1", AgentRun.trapPort, 6);
    AgentRun.waitFor("agent: broadcast english=Card1(127.0.0.1) in Room 1 overload", from);
    // Lets any late output arrive before counting.
    Thread.sleep(1000);
    assertEquals(1, AgentRun.count("agent: Warning run", from));
    String logged = AgentRun.read("SNMPEVENT.CSV").substring(log.length());
    assertTrue(logged.matches("[^\n]*,6,Room 1,Card1,127.0.0.1,UPS overload\r\n"), logged);
    assertEquals(modem, AgentRun.read("modem.txt"));
    assertEquals(mails, AgentRun.mail.getReceivedMessages().length);
    assertEquals(0, AgentRun.count("agent: smemory", from));
  }
}
