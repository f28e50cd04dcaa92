/*
 * Tools for the agent's code, reached through the static tool instance. They cover messages from
 * the upsshare.messages bundle, reads and writes of Monitor1.serverObject, and the warning
 * channels: mail, SMS and pager through the modem device, wall, and a TCP line to each client.
 * Each per-event channel first checks a switch kept in buffer 0 with the event's epId as index
 * (321 mail, 322 SMS, 324 wall), and only the value 1 turns it on. Data calls need Monitor1.main
 * to have created serverObject. It also copies today's lines of the data and event logs.
 */
package monitor1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import santak.log.Debug;

import sclass.SSettingsClass;
import sclass.SVersionClass;

import upsshare.sutil;

/**
 * The agent's tools: messages, its own data, and the ways it warns people.
 */
public class util {
  public static util tool = new util();

  private static final String RESOURCE_NAME = "upsshare.messages";

  private static String getResourceMsg(String key, Locale locale) {
    try {
      return ResourceBundle.getBundle(RESOURCE_NAME, locale).getString(key);
    }
    catch (MissingResourceException e) {
      // A missing bundle or key gives an empty string instead of an exception.
      return "";
    }
  }

  public static String mgetResourceMsg(String key) {
    return getResourceMsg(key, Locale.getDefault());
  }

  public String getEnglishResourceMsg(String key) {
    return getResourceMsg(key, Locale.ENGLISH);
  }

  public int cclgetDataInt(int osName, int item, int index, int buffer) {
    return Monitor1.serverObject.getDataInt(osName, item, index, buffer);
  }

  public void cclsetUPSInfoData(int osName, int item, int intValue, String strValue, long longValue, int port, int ups, int index, int buffer) {
    Monitor1.serverObject.setUPSInfoData(osName, item, intValue, strValue, longValue, port, ups, index, buffer);
  }

  /** Mails each EmailReceivers when email (321) is on for the event; throws the last failure. */
  public void sendEMail2(String title, String content, int epId, boolean isAttachment) throws Exception {
    if (cclgetDataInt(Monitor1.osName, 321, epId, 0) != 1) return;
    String[] receivers = Monitor1.getCfgList("EmailReceivers");
    // Each receiver is tried even after an earlier one fails; only the last failure is rethrown,
    // once the loop ends.
    Exception failure = null;
    for (int i = 0; i < receivers.length; i++) {
      try {
        EmailUtil.SendEMail(Monitor1.osName, title, content,
                            Monitor1.getCfgString("EmailServer", SSettingsClass.DEF_SMTP_SERVER),
                            Monitor1.getCfgString("EmailSender", ""), receivers[i],
                            Monitor1.getCfgInt("EmailSafeLogin", 0),
                            Monitor1.getCfgString("EmailPassword", ""),
                            Monitor1.getCfgString("EmailCharset", "UTF-8"), isAttachment,
                            Monitor1.getCfgInt("EmailPort", SSettingsClass.SMTP_DEF_PORT),
                            Monitor1.getCfgInt("EmailEncryption", SSettingsClass.SMTP_ENCRYPTION_NONE));
      }
      catch (Exception e) {
        failure = e;
      }
    }
    if (failure != null) throw failure;
  }

  /** Sends the message to each SmsPhones through the modem when SMS (322) is on for the event. */
  public void SendSMS(String message, int epId) {
    if (cclgetDataInt(Monitor1.osName, 322, epId, 0) != 1) return;
    String[] phones = Monitor1.getCfgList("SmsPhones");
    for (int i = 0; i < phones.length; i++) {
      // Sets text mode, starts a message to the number, then sends the text ended by Ctrl-Z. Each
      // phone gets its own separate write to the modem.
      writeModem("AT+CMGF=1\r" + "AT+CMGS=\"" + phones[i] + "\"\r" + message + "\u001a");
    }
  }

  /** Dials PagerNumber and sends the pager action. */
  public void SendPager(int action) {
    // For example, PagerNumber 123 and action 3 write ATDT123,,3#\r, where each comma is a dial
    // pause.
    writeModem("ATDT" + Monitor1.getCfgString("PagerNumber", "") + ",," + action + "#\r");
  }

  private void writeModem(String text) {
    String modemPort = Monitor1.getCfgString("ModemPort", "");
    try {
      // The modem device is opened in append mode and closed for each message. An empty or
      // unopenable ModemPort throws, and the exception is logged.
      FileOutputStream out = new FileOutputStream(modemPort, true);
      out.write(text.getBytes());
      out.close();
    }
    catch (IOException e) {
      Debug.out.println("modem " + modemPort + ": " + e);
    }
  }

  /** Sends the message to every user's terminal when message (324) is on for the event. */
  public void sendMessage(int osName, String message, int epId) {
    if (cclgetDataInt(osName, 324, epId, 0) != 1) return;
    try {
      // waitFor blocks the caller until wall exits.
      Runtime.getRuntime().exec(new String[] {"wall", message}).waitFor();
    }
    catch (Exception e) {
      Debug.out.println("wall: " + e);
    }
  }

  /** Sends the message as one line to each Clients host:port, giving up on one after timeout ms. */
  public void mBroadcastMsg(int osName, String message, int timeout) {
    String[] clients = Monitor1.getCfgList("Clients");
    for (int i = 0; i < clients.length; i++) {
      int colon = clients[i].lastIndexOf(':');
      try {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(clients[i].substring(0, colon),
                                             Integer.parseInt(clients[i].substring(colon + 1))), timeout);
        Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        out.write(message + "\n");
        out.close();
        socket.close();
      }
      catch (Exception e) {
        Debug.out.println("broadcast to " + clients[i] + ": " + e);
      }
    }
  }

  public static boolean generateOneDayData() {
    return generateOneDay(SVersionClass.DATA_FILE_NAME, "TodayData.CSV");
  }

  public static boolean generateOneDayEvent() {
    return generateOneDay(SVersionClass.EVENT_FILE_NAME, "TodayEvent.CSV");
  }

  /** Copies the header and today's lines of the log; false when there is no log. */
  private static boolean generateOneDay(String logName, String todayName) {
    File log = new File(logName);
    if (!log.exists()) return false;
    // A line is kept when it starts with today's date as yyyy/MM/dd; the first line is copied as
    // the header.
    String today = sutil.dateLongToString2(System.currentTimeMillis());
    try {
      BufferedReader in = new BufferedReader(new FileReader(log));
      // The today file goes in the working directory and is overwritten on each call.
      PrintWriter out = new PrintWriter(new FileWriter(todayName));
      String line = in.readLine();
      if (line != null) out.println(line);
      while ((line = in.readLine()) != null) {
        if (line.startsWith(today)) out.println(line);
      }
      in.close();
      out.close();
    }
    catch (IOException e) {
      Debug.out.println(logName + ": " + e);
      return false;
    }
    return true;
  }
}
