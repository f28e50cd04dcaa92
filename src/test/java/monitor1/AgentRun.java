/*
 * Starts, once per test JVM, the agent and the tray program as child java processes in the working
 * folder, after writing the agent's configuration, card list and trap list there. Alongside them
 * it starts a GreenMail SMTP server, an SnmpCard on UDP and a TCP listener standing in for a
 * client. Child output goes line by line into output, prefixed by program. Tests take size()
 * before acting and pass it to waitFor or count, so earlier lines are ignored. start returns the
 * agent's RMI interface from Monitor1.lookupServer.
 */
package monitor1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import sclass.SVersionClass;
import snmpcard.SnmpCard;
import upsshare.ServerInterface;

/**
 * The programs as a user starts them, once for all tests, in the tests' working folder: the agent
 * and the tray program from their start commands, an SMTP server, a client that gets the agent's
 * broadcasts and a card stand-in listed in SNMPCFG.CSV.
 */
public class AgentRun {
  public static int trapPort;
  public static GreenMail mail;
  public static SnmpCard card;
  /** The lines the agent ("agent: ") and the tray ("tray: ") print, in the order they come. */
  public static final List<String> output = new ArrayList<String>();
  /**
   * Holds the first line of each connection to the Clients port; read it only while synchronized
   * on this list.
   */
  public static final List<String> clientLines = new ArrayList<String>();
  private static ServerInterface server;

  /**
   * Synchronized, and server is set only at the end, so a later caller gets the running programs
   * instead of starting more.
   */
  public static synchronized ServerInterface start() throws Exception {
    if (server != null) return server;
    int rmiPort = freePort(), smtpPort = freePort(), cardPort;
    // Ports are taken by binding port 0 and then closed, so the agent and the card can bind them.
    DatagramSocket udp = new DatagramSocket(0), udp2 = new DatagramSocket(0);
    trapPort = udp.getLocalPort();
    cardPort = udp2.getLocalPort();
    udp.close();
    udp2.close();
    final ServerSocket client = new ServerSocket(0);
    // Keys like 320.5=1 set item 320 at index 5, event 5's switches. ModemPort sends the modem
    // output to modem.txt, which the tests read.
    write("UPSPILOT.CFG", "1102=0\n320.5=1\n321.5=1\n322.5=1\n323.5=1\nRMIPort=" + rmiPort + "\nTrapPort=" + trapPort
          + "\nSnmpOid=1.3.6.1.4.1.32473.1\nShutdownDelay=0\nEmailServer=127.0.0.1\nEmailPort=" + smtpPort
          + "\nEmailSender=agent\nEmailReceivers=ops\nSmsPhones=+15550100\nPagerNumber=5550101\nModemPort=modem.txt\n"
          + "Clients=127.0.0.1:" + client.getLocalPort() + "\n");
    // Card1 at the card's port in Room 1: the name and place the agent puts into its messages.
    write("SNMPCFG.CSV", "127.0.0.1," + cardPort + ",Room 1,Room 1,Card1\n");
    write("UPSPILOT.TRA", "5,EVENT_BATTERY_LOW,4,1,1\n6,EVENT_OVERLOAD,3,4,0\n");
    // Deleted so tests see only this run's modem and event log writes.
    new File("modem.txt").delete();
    new File("SNMPEVENT.CSV").delete();
    mail = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", "smtp"));
    mail.start();
    card = new SnmpCard("127.0.0.1", cardPort, "1.3.6.1.4.1.32473.1", new String[] {"713=470", "714=530", "4183=SN42"});
    // Accepts connections until an exception ends the thread, reading one UTF-8 line from each.
    new Thread() {
      public void run() {
        try {
          while (true) {
            Socket socket = client.accept();
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
            synchronized (clientLines) {
              clientLines.add(line);
            }
            socket.close();
          }
        }
        catch (Exception e) {}
      }
    }.start();
    // Each program starts only after the previous one printed its ready line, and the RMI lookup
    // runs after both.
    startProgram("agent: ", "monitor1.Monitor1");
    waitFor("agent: " + SVersionClass.getMonitorServerName(), 0);
    startProgram("tray: ", "trayicon2.TrayIcon2");
    waitFor("tray: " + SVersionClass.getProductName() + " tray started", 0);
    server = Monitor1.lookupServer();
    return server;
  }

  private static void startProgram(final String name, String mainClass) throws Exception {
    // Runs the same java with classes and jars from folders beside the working folder, separated
    // by ':', and with the test JVM's library path.
    ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "../classes:../lib/*",
        "-Djava.library.path=" + System.getProperty("java.library.path"), mainClass);
    // Errors are merged into the output, and the hook ends the child when the test JVM exits.
    final Process process = builder.redirectErrorStream(true).start();
    Runtime.getRuntime().addShutdownHook(new Thread() {
      public void run() {
        process.destroy();
      }
    });
    new Thread() {
      public void run() {
        try {
          BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
          String line;
          while ((line = in.readLine()) != null) {
            synchronized (output) {
              output.add(name + line);
            }
          }
        }
        catch (Exception e) {}
      }
    }.start();
  }

  public static int size() {
    synchronized (output) {
      return output.size();
    }
  }

  /** The index of the first output line from the index on that starts with the text, waiting up to 10 s. */
  public static int waitFor(String text, int from) throws Exception {
    // Checks about every 100 ms, 100 times. Returning the index lets the next call start one later
    // to check order.
    for (int i = 0; i < 100; i++, Thread.sleep(100)) {
      synchronized (output) {
        for (int j = from; j < output.size(); j++) if (output.get(j).startsWith(text)) return j;
      }
    }
    throw new AssertionError("no output " + text + " in " + output);
  }

  /**
   * Counts without waiting, so callers sleep first to let late lines arrive.
   */
  public static int count(String text, int from) {
    int n = 0;
    synchronized (output) {
      for (int j = from; j < output.size(); j++) if (output.get(j).startsWith(text)) n++;
    }
    return n;
  }

  public static String read(String fileName) throws Exception {
    // A missing file reads as empty, so contents before and after can be compared.
    if (!new File(fileName).exists()) return "";
    return new String(Files.readAllBytes(Paths.get(fileName)), "UTF-8");
  }

  public static void write(String fileName, String text) throws Exception {
    FileWriter out = new FileWriter(fileName);
    out.write(text);
    out.close();
  }

  static int freePort() throws Exception {
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    return port;
  }
}
