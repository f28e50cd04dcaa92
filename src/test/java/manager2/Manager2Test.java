/*
 * Tests the UPS control parameters dialog in two ways: opened from the running Manager2 frame
 * against the agent and card started by AgentRun, and built directly with a null parent against an
 * in-process ServerObject. The @BeforeEach points Manager2's static data object at that
 * ServerObject, resets the static selections and seeds items 713 to 716, which appear in the
 * command as 46.0, 54.0, 080 and 264. Each string written under item 119 is caught in sent, so
 * tests compare what OK sends to the UPS.
 */
package manager2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import monitor1.AgentRun;
import monitor1.ServerObject;
import sclass.SVersionClass;
import upsshare.ServerInterface;

/** The UPS control parameters dialog, from the manager's menu and on its own. */
public class Manager2Test {
  /**
   * Item 119 strings in first-written order; a repeat is not added, so a command sent again by a
   * later OK shows only once.
   */
  final List<String> sent = new ArrayList<String>();
  ServerObject data;

  /** The agent's data in this program, keeping each command written under item 119. */
  @BeforeEach
  void localAgent() throws Exception {
    // The override records item 119 writes and still stores every write, so values can be read
    // back with getUPSInfoInt.
    data = new ServerObject() {
      public void setUPSInfoData(int os, int item, int intValue, String strValue, long longValue, int port, int ups, int index, int buffer) {
        if (item == 119 && !sent.contains(strValue)) sent.add(strValue);
        super.setUPSInfoData(os, item, intValue, strValue, longValue, port, ups, index, buffer);
      }
    };
    Manager2.myServerObject = data;
    // These statics outlive each test, so each test starts at protocol 0, index 0 and as
    // administrator; some tests then change them.
    Manager2.Protocol = Manager2.selPortIndex = Manager2.selUPSIndex = Manager2.ViewBuffer = 0;
    Manager2.administrator = true;
    set(713, 460);
    set(714, 540);
    set(715, 80);
    set(716, 264);
  }

  /**
   * Stores at OS 24, port 0, UPS 0, index -1, buffer 0, the same place the assertions read with
   * getUPSInfoInt(24, item, 0, 0, -1, 0).
   */
  void set(int item, int value) {
    data.setUPSInfoData(24, item, value, "", -1L, 0, 0, -1, 0);
  }

  /**
   * Takes the showing Manager2 frame and checks that its title is the product name plus the
   * version. It then clicks the menu item on the event thread and returns the showing dialog, or
   * null. With no such frame, getTitle throws NullPointerException.
   */
  static Dialog_UPSCtlSettingGE openFromMenu() throws Exception {
    Manager2 frame = null;
    for (Frame f : Frame.getFrames()) if (f instanceof Manager2 && f.isShowing()) frame = (Manager2) f;
    assertEquals(SVersionClass.getProductName() + SVersionClass.getVersion(), frame.getTitle());
    final Manager2 main = frame;
    SwingUtilities.invokeAndWait(() -> main.jMenuItemUPSCtlPara.doClick());
    Dialog_UPSCtlSettingGE dialog = null;
    for (Window w : Window.getWindows()) if (w instanceof Dialog_UPSCtlSettingGE && w.isShowing()) dialog = (Dialog_UPSCtlSettingGE) w;
    return dialog;
  }

  static void click(javax.swing.AbstractButton button) throws Exception {
    SwingUtilities.invokeAndWait(() -> button.doClick());
  }

  @Test
  void localDialogShowsTheAgentsValuesAndStoresNewOnes() throws Exception {
    ServerInterface agent = AgentRun.start();
    int[] values = {465, 545, 176, 261, 1, 0, 1, 1, 1, 1};
    // Frequencies are in tenths of a hertz: 465 and 545 show as 46.5 and 54.5.
    for (int i = 0; i < values.length; i++) agent.setUPSInfoData(24, 713 + i, values[i], "", -1L, 0, 0, -1, 0);
    agent.setUPSInfoData(24, 504, 230, "", -1L, 0, 0, -1, 0);
    // 701 = 72 is 64 | 8, the two status bits that enable the rating combo.
    agent.setUPSInfoData(24, 701, 72, "", -1L, 0, 0, -1, 0);
    // Lines printed before this point are skipped by the waitFor calls below.
    int from = AgentRun.size();
    Manager2.main(new String[0]);
    Dialog_UPSCtlSettingGE dialog = openFromMenu();
    assertEquals("46.5 54.5 176 261", dialog.jTextFieldLowFreq.getText() + " " + dialog.jTextFieldHighFreq.getText() + " "
                 + dialog.jTextFieldLowVolt.getText() + " " + dialog.jTextFieldHighVolt.getText());
    assertTrue(dialog.jRadioButtonKeyOffYes.isSelected() && dialog.jRadioButtonKeyOnNo.isSelected() && dialog.jRadioButtonRebootOn.isSelected());
    dialog.jTextFieldLowFreq.setText("46.3");
    dialog.jTextFieldHighFreq.setText("53.5");
    dialog.jRadioButtonNoLoadSdOn.setSelected(true);
    dialog.jComboBoxVoltRating.setSelectedIndex(2);
    click(dialog.jButtonOK);
    assertEquals(463, agent.getUPSInfoInt(24, 713, 0, 0, -1, 0));
    // Each waitFor starts past the previous match, so the order is checked: the PS command, then
    // LTE for no-load on, then V240 for combo index 2.
    int sent = AgentRun.waitFor("agent: usbLinuxEsx: writePort PS46.3G53.5L176H261EPBKRODC", from);
    sent = AgentRun.waitFor("agent: usbLinuxEsx: writePort LTE", sent + 1);
    AgentRun.waitFor("agent: usbLinuxEsx: writePort V240", sent + 1);
    assertFalse(dialog.isDisplayable());
  }

  @Test
  void remoteDialogReadsTheCardAndSendsItTheCommand() throws Exception {
    AgentRun.start();
    Manager2.main(new String[] {"0", "0", "1", "0"});
    Dialog_UPSCtlSettingGE dialog = openFromMenu();
    assertEquals("47.0 53.0", dialog.jTextFieldLowFreq.getText() + " " + dialog.jTextFieldHighFreq.getText());
    click(dialog.jButtonOK);
    assertTrue(AgentRun.card.getValue("119").startsWith("PS47.0G53.0L080H221D"), AgentRun.card.getValue("119"));
  }

  @Test
  void okClampsEachValueAndFallsBackToItsDefault() throws Exception {
    // OK clamps before sending and storing: 39 becomes 40.0, an empty field gives 54.0, 80.5 is
    // read as 80 and 300 is lowered to 286.
    Dialog_UPSCtlSettingGE dialog = new Dialog_UPSCtlSettingGE(null);
    dialog.jTextFieldLowFreq.setText("39");
    dialog.jTextFieldHighFreq.setText("");
    dialog.jTextFieldLowVolt.setText("80.5");
    dialog.jTextFieldHighVolt.setText("300");
    dialog.jButtonOK.doClick();
    assertEquals("[PS40.0G54.0L080H286DPBKCRO]", sent.toString());
    assertEquals("400 540 80 286", data.getUPSInfoInt(24, 713, 0, 0, -1, 0) + " " + data.getUPSInfoInt(24, 714, 0, 0, -1, 0) + " "
                 + data.getUPSInfoInt(24, 715, 0, 0, -1, 0) + " " + data.getUPSInfoInt(24, 716, 0, 0, -1, 0));
  }

  @Test
  void protocol9With60HzNarrowsTheRangesReadsUPS0AndSendsNoAddress() throws Exception {
    Manager2.Protocol = 9;
    // Although UPS 2 is selected with address 26 at index 2, the dialog shows set()'s UPS 0 value
    // 57.0 and sends no address.
    Manager2.selUPSIndex = 2;
    data.setUPSInfoData(24, 111, 26, "", -1L, -1, -1, 2, 0);
    set(713, 570);
    Dialog_UPSCtlSettingGE dialog = new Dialog_UPSCtlSettingGE(null);
    assertEquals("57.0", dialog.jTextFieldLowFreq.getText());
    assertEquals("Low (56.0Hz -- 59.0Hz)", dialog.jLabelFreqLowLimit.getText());
    // 50 and 70 clamp to the 60 Hz limits 56.0 and 64.0.
    dialog.jTextFieldLowFreq.setText("50");
    dialog.jTextFieldHighFreq.setText("70");
    dialog.jButtonOK.doClick();
    assertEquals("[PS56.0G64.0L080H264DPBKCRO]", sent.toString());
  }

  @Test
  void addressIsSentAsTwoHexDigits() throws Exception {
    // Item 111 at index 0 follows a comma as two upper-case hex digits: 5 gives 05 and 26 gives
    // 1A.
    data.setUPSInfoData(24, 111, 5, "", -1L, -1, -1, 0, 0);
    new Dialog_UPSCtlSettingGE(null).jButtonOK.doClick();
    data.setUPSInfoData(24, 111, 26, "", -1L, -1, -1, 0, 0);
    new Dialog_UPSCtlSettingGE(null).jButtonOK.doClick();
    assertEquals("[PS46.0G54.0L080H264DPBKCRO,05, PS46.0G54.0L080H264DPBKCRO,1A]", sent.toString());
  }

  @Test
  void noLoadCommandIsSentOnlyOnChange() throws Exception {
    // The first OK sends LTE and stores 1 in item 745, the unchanged second OK adds nothing new,
    // and switching off sends LTD.
    Dialog_UPSCtlSettingGE dialog = new Dialog_UPSCtlSettingGE(null);
    dialog.jRadioButtonNoLoadSdOn.setSelected(true);
    dialog.jButtonOK.doClick();
    assertEquals(1, data.getUPSInfoInt(24, 745, 0, 0, -1, 0));
    new Dialog_UPSCtlSettingGE(null).jButtonOK.doClick();
    dialog = new Dialog_UPSCtlSettingGE(null);
    dialog.jRadioButtonNoLoadSdOff.setSelected(true);
    dialog.jButtonOK.doClick();
    assertEquals("[PS46.0G54.0L080H264DPBKCRO, LTE, LTD]", sent.toString());
  }

  @Test
  void ratingCommandNeedsBothStatusBitsAndAChange() throws Exception {
    set(504, 230);
    set(701, 64);
    // With 701 = 64 alone the rating combo stays disabled. With 64 | 8 it shows 230V from item
    // 504; an unchanged OK adds no V command, and index 2 sends V240.
    Dialog_UPSCtlSettingGE dialog = new Dialog_UPSCtlSettingGE(null);
    assertFalse(dialog.jComboBoxVoltRating.isEnabled());
    set(701, 64 | 8);
    dialog = new Dialog_UPSCtlSettingGE(null);
    assertEquals("230V", dialog.jComboBoxVoltRating.getSelectedItem());
    dialog.jButtonOK.doClick();
    dialog = new Dialog_UPSCtlSettingGE(null);
    dialog.jComboBoxVoltRating.setSelectedIndex(2);
    dialog.jButtonOK.doClick();
    assertEquals("[PS46.0G54.0L080H264DPBKCRO, V240]", sent.toString());
  }

  @Test
  void enterArrowsAndDefaultKeepTheFieldsInRange() throws Exception {
    set(510, 1);
    // 510 = 1 moves the voltage limits to 140 to 209 V. Enter clamps and reformats a field: 46.55
    // gives 46.5, 100 gives 140 and x gives 54.0.
    Dialog_UPSCtlSettingGE dialog = new Dialog_UPSCtlSettingGE(null);
    assertEquals("Low (140V -- 209V)", dialog.jLabelVoltLowLimit.getText());
    dialog.jTextFieldLowFreq.setText("46.55");
    dialog.jTextFieldLowFreq.postActionEvent();
    dialog.jTextFieldLowVolt.setText("100");
    dialog.jTextFieldLowVolt.postActionEvent();
    dialog.jTextFieldHighFreq.setText("x");
    dialog.jTextFieldHighFreq.postActionEvent();
    assertEquals("46.5 140 54.0", dialog.jTextFieldLowFreq.getText() + " " + dialog.jTextFieldLowVolt.getText() + " "
                 + dialog.jTextFieldHighFreq.getText());
    // Setting a scroll bar rewrites its field through the bar's listener: one step up gives 141 V
    // and one step down gives 46.4 Hz.
    dialog.jScrollBarLowVolt.setValue(dialog.jScrollBarLowVolt.getValue() + 1);
    dialog.jScrollBarLowFreq.setValue(dialog.jScrollBarLowFreq.getValue() - 1);
    assertEquals("46.4 141", dialog.jTextFieldLowFreq.getText() + " " + dialog.jTextFieldLowVolt.getText());
    dialog.jButtonDefault.doClick();
    assertEquals("46.0 54.0 176 261", dialog.jTextFieldLowFreq.getText() + " " + dialog.jTextFieldHighFreq.getText() + " "
                 + dialog.jTextFieldLowVolt.getText() + " " + dialog.jTextFieldHighVolt.getText());
    assertTrue(dialog.jRadioButtonKeyOffNo.isSelected() && dialog.jRadioButtonBypassOn.isSelected());
  }

  @Test
  void onlyAdministratorsApplyAndCancelSendsNothing() throws Exception {
    // Without administrator rights OK is disabled, so its doClick does nothing. Cancel sends
    // nothing and item 713 stays 460.
    Manager2.administrator = false;
    Dialog_UPSCtlSettingGE dialog = new Dialog_UPSCtlSettingGE(null);
    assertFalse(dialog.jButtonOK.isEnabled());
    dialog.jTextFieldLowFreq.setText("48.0");
    dialog.jButtonCancel.doClick();
    assertEquals("[]", sent.toString());
    assertEquals(460, data.getUPSInfoInt(24, 713, 0, 0, -1, 0));
  }
}
