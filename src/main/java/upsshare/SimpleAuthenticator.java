package upsshare;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Gives the SMTP server the user and password it was made with.
 */
public class SimpleAuthenticator extends Authenticator {
  private String user;
  private String password;

  public SimpleAuthenticator(String user, String password) {
    this.user = user;
    this.password = password;
  }

  protected PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(user, password);
  }
}
