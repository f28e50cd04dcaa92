package monitor1;

import com.sun.net.ssl.internal.ssl.Provider;

import java.io.UnsupportedEncodingException;
import java.security.Security;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import sclass.SSettingsClass;

import upsshare.SimpleAuthenticator;
import upsshare.sutil;

public class EmailUtil {
  /**
   * Sends one message to one recipient through mailServer, which is also the domain of a bare sender
   * or receiver name. A login uses the sender as given and the password.
   */
  public static void SendEMail(int osName, String title, String content, String mailServer, String sender, String receiver, int needSafeLogin, String password, String charset, boolean isAttachment, int port, int encryption) throws Exception {
    // An empty sender or recipient means nothing is sent and no error is raised.
    if (receiver.length() <= 0 || sender.length() <= 0) {
      return;
    }
    if (mailServer.length() <= 0) {
      mailServer = "mail.example";
    }
    String orgSender = sender;
    if (sender.indexOf('@') == -1) {
      sender += "@";
      sender += mailServer;
    }
    if (receiver.indexOf('@') == -1) {
      receiver += "@";
      receiver += mailServer;
    }
    // create some properties and get the default Session
    Properties props = new Properties();
    props.put("mail.smtp.host", mailServer);
    props.setProperty("mail.smtp.port", String.valueOf(port));

    // Implicit SSL is used only when encryption is SSL and sutil.isOverJvmVersion(4) holds;
    // otherwise the connection stays plain. With fallback off, a failed SSL connection is not
    // retried in plain text.
    if ((encryption == SSettingsClass.SMTP_ENCRYPTION_SSL) && (sutil.isOverJvmVersion(4))) { //connect SSL
      Security.addProvider(new Provider());
      final String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";
      props.setProperty("mail.smtp.socketFactory.class", SSL_FACTORY);
      props.setProperty("mail.smtp.socketFactory.fallback", "false");
      props.setProperty("mail.smtp.socketFactory.port", String.valueOf(port));
    }
    else if (encryption == SSettingsClass.SMTP_ENCRYPTION_TLS) { //connect STARTTLS
      props.setProperty("mail.smtp.starttls.enable", "true");
    }

    SimpleAuthenticator auth = new SimpleAuthenticator(orgSender, password);
    Session session = null;
    if (needSafeLogin == 1) { //Smtp Server need to authenticate before sending
      props.put("mail.smtp.auth", "true");
      session = Session.getInstance(props, auth);
    }
    else {
      props.put("mail.smtp.auth", "false");
      session = Session.getInstance(props, null);
    }

    try {
      // create a message
      MimeMessage msg = new MimeMessage(session);

      // set the from and to address
      InternetAddress addressFrom = new InternetAddress(sender);
      msg.setFrom(addressFrom);

      InternetAddress[] addressTo = new InternetAddress[1];
      addressTo[0] = new InternetAddress(receiver);
      msg.setRecipients(Message.RecipientType.TO, addressTo);

      // If the charset is not supported, the subject is sent unencoded.
      try {
        msg.setSubject(MimeUtility.encodeText(title, charset, null));
      }
      catch (UnsupportedEncodingException ee) {
        msg.setSubject(title);
      }

      msg.setSentDate(new Date());

      if (isAttachment) {
        // create the message part
        MimeBodyPart messageBodyPart = new MimeBodyPart();

        //set content
        messageBodyPart.setText(content, charset);

        // create the Multipart and its parts to it
        Multipart multipart = new MimeMultipart();
        multipart.addBodyPart(messageBodyPart);

        //add attachment
        messageBodyPart = new MimeBodyPart();
        // Each attachment is added only when its generator returns true, so the multipart may hold
        // just the text. The file names are resolved against the working directory.
        if (util.generateOneDayData()) {

          DataSource source = new FileDataSource("TodayData.CSV");
          messageBodyPart.setDataHandler(new DataHandler(source));
          messageBodyPart.setFileName("TodayData.CSV");
          multipart.addBodyPart(messageBodyPart);
        }

        //add another attachment
        if (util.generateOneDayEvent()) {
          BodyPart messageBodyPart2 = new MimeBodyPart();
          DataSource source2 = new FileDataSource("TodayEvent.CSV");
          messageBodyPart2.setDataHandler(new DataHandler(source2));
          messageBodyPart2.setFileName("TodayEvent.CSV");
          multipart.addBodyPart(messageBodyPart2);
        }

        // add the Multipart to the message
        msg.setContent(multipart);
      }
      else {
        msg.setText(content, charset);
      }

      if (needSafeLogin == 1) {
        Transport tr = session.getTransport("smtp");
        tr.connect(mailServer, orgSender, password);
        try {
          // sendMessage does not update headers itself, unlike Transport.send, so saveChanges must
          // come first.
          msg.saveChanges(); // don't forget this
          tr.sendMessage(msg, msg.getAllRecipients());
        }
        finally {
          tr.close();
        }
      }
      else {
        Transport.send(msg);
      }

      try {
        Thread.sleep(500);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    catch (MessagingException mex) {
      System.out.println("\n--Exception handling in msgsendsample.java");
      throw mex;
    }

  }

}
