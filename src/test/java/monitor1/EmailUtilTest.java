/*
 * Sends mail through EmailUtil.SendEMail to a GreenMail SMTP server on a free local port, started
 * once for the class and emptied before each test. It then checks what arrived: addresses, login,
 * attached logs and an empty recipient list.
 */
package monitor1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import upsshare.sutil;

public class EmailUtilTest {
  static GreenMail mail;
  static int port;

  @BeforeAll
  static void start() throws Exception {
    // A port of its own, apart from the agent's mail server in AgentRun.
    port = AgentRun.freePort();
    mail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
    mail.start();
  }

  @AfterAll
  static void stop() {
    mail.stop();
  }

  @BeforeEach
  void empty() throws Exception {
    mail.purgeEmailFromAllMailboxes();
  }

  @Test
  void plainMailGivesBareNamesTheServer() throws Exception {
    EmailUtil.SendEMail(24, "Power Failure", "UPS on battery", "127.0.0.1", "agent", "ops", 0, "", "UTF-8", false, port, 0);
    MimeMessage message = mail.getReceivedMessages()[0];
    assertEquals("Power Failure", message.getSubject());
    assertEquals("agent@127.0.0.1", message.getFrom()[0].toString());
    assertEquals("ops@127.0.0.1", message.getAllRecipients()[0].toString());
    assertEquals("UPS on battery", GreenMailUtil.getBody(message));
  }

  @Test
  void loginSendsOnlyWithTheRightPassword() throws Exception {
    // The 1 turns on login; a wrong password throws MessagingException and delivers nothing.
    mail.setUser("agent@example.org", "agent@example.org", "secret");
    assertThrows(MessagingException.class, () -> EmailUtil.SendEMail(24, "Alarm", "text", "127.0.0.1", "agent@example.org", "ops@example.org", 1, "wrong", "UTF-8", false, port, 0));
    assertEquals(0, mail.getReceivedMessages().length);
    EmailUtil.SendEMail(24, "Alarm", "text", "127.0.0.1", "agent@example.org", "ops@example.org", 1, "secret", "UTF-8", false, port, 0);
    assertEquals("Alarm", mail.getReceivedMessages()[0].getSubject());
  }

  @Test
  void attachmentsHoldTodaysLinesOfTheLogsThatExist() throws Exception {
    // Today's date as sutil.dateLongToString2 writes it. Of the two data rows only today's is
    // attached, with the header, and the deleted UPSEVENT.CSV gives no event attachment.
    String today = sutil.dateLongToString2(System.currentTimeMillis());
    AgentRun.write("UPSDATA.CSV", "Date,Vin\n" + today + " 10:00:00,230\n2001/01/01 10:00:00,220\n");
    new File("UPSEVENT.CSV").delete();
    EmailUtil.SendEMail(24, "Daily", "logs", "127.0.0.1", "agent", "ops", 0, "", "UTF-8", true, port, 0);
    MimeMultipart parts = (MimeMultipart) mail.getReceivedMessages()[0].getContent();
    assertEquals(2, parts.getCount(), "text and TodayData.CSV; no event log, no TodayEvent.CSV");
    assertEquals("TodayData.CSV", parts.getBodyPart(1).getFileName());
    // Line ends are made LF before comparing.
    assertEquals("Date,Vin\n" + today + " 10:00:00,230\n", new String(parts.getBodyPart(1).getInputStream().readAllBytes()).replace("\r\n", "\n"));
  }

  @Test
  void emptyRecipientSendsNothing() throws Exception {
    // An empty recipient list sends no message and throws nothing.
    EmailUtil.SendEMail(24, "Alarm", "text", "127.0.0.1", "agent", "", 0, "", "UTF-8", false, port, 0);
    assertEquals(0, mail.getReceivedMessages().length);
  }
}
