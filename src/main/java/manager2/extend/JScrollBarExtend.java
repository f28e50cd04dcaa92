package manager2.extend;

import javax.swing.JScrollBar;

/**
 * The small vertical bar whose up and down arrows step a value in the dialogs.
 */
public class JScrollBarExtend extends JScrollBar {
  public JScrollBarExtend() {
    super(JScrollBar.VERTICAL);
  }
}
