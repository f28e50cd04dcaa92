/*
 * Dialog that reads one UPS unit's input-frequency and input-voltage limits, panel-key, alarm and
 * operation flags and voltage rating through mautil, lets the user edit them, and on OK stores and
 * sends them as command strings. The constructor first builds the widgets in jbInit, then picks
 * the unit index and narrows the MIN/MAX/DEF limit fields from the voltage type and frequency type
 * it reads, and finally fills every control. Four scroll bars and four text fields share those
 * limit fields, nudging or clamping their text in steps of 0.1 Hz or 1 V.
 * jButtonOK_actionPerformed clamps every value again, stores each one, and builds a main settings
 * string plus optional no-load and rating strings. It sends each string through masnmputil when
 * ViewBuffer is nonzero and through mautil otherwise, then closes the dialog via cancel.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import manager2.extend.JScrollBarExtend;

import sclass.SSettingsClass;

import upsshare.sutil;

/**
 * The MIN/MAX/DEF fields start as instance copies of the SSettingsClass values. The constructor
 * overwrites them for voltage type 1, for 60 Hz units and for protocol 9, and every clamp in the
 * handlers reads these copies rather than SSettingsClass.
 */
public class Dialog_UPSCtlSettingGE extends JDialog implements ActionListener {
  /**
   * Absolute-position layout for jPanel1; jbInit sets its size to 470 by 520, and every widget
   * gets fixed x, y, width and height values.
   */
  XYLayout xYLayout1 = new XYLayout();
  JPanel jPanel1 = new JPanel();
  JButton jButtonOK = new JButton();
  JButton jButtonCancel = new JButton();
  JLabel jLabelInputFreqRange = new JLabel();
  JLabel jLabelInputVoltRange = new JLabel();
  JLabel jLabelFreqLowLimit = new JLabel();
  JLabel jLabelVoltLowLimit = new JLabel();
  JLabel jLabelFreqHighLimit = new JLabel();
  JLabel jLabelVoltHighLimit = new JLabel();
  JLabel jLabelFreqLowLimit2 = new JLabel();
  JLabel jLabelVoltLowLimit2 = new JLabel();
  JLabel jLabelFreqHighLimit2 = new JLabel();
  JLabel jLabelVoltHighLimit2 = new JLabel();
  JTextField jTextFieldLowFreq = new JTextField();
  JTextField jTextFieldHighFreq = new JTextField();
  JTextField jTextFieldLowVolt = new JTextField();
  JTextField jTextFieldHighVolt = new JTextField();
  /**
   * Each bar acts only as an up/down stepper for the text field beside it. Its handler looks at
   * whether the value rose or fell, never at how far it moved.
   */
  JScrollBar jScrollBarLowFreq = new JScrollBarExtend();
  JScrollBar jScrollBarHighFreq = new JScrollBarExtend();
  JScrollBar jScrollBarLowVolt = new JScrollBarExtend();
  JScrollBar jScrollBarHighVolt = new JScrollBarExtend();
  JLabel jLabelPanelGroup = new JLabel();
  JLabel jLabelPanelSpace = new JLabel();
  JLabel jLabelPanelKeyOn = new JLabel();
  JLabel jLabelPanelKeyOff = new JLabel();
  JLabel jLabelPanelKeyOn2 = new JLabel();
  JLabel jLabelPanelKeyOff2 = new JLabel();
  JRadioButton jRadioButtonKeyOnYes = new JRadioButton();
  JRadioButton jRadioButtonKeyOnNo = new JRadioButton();
  JRadioButton jRadioButtonKeyOffYes = new JRadioButton();
  JRadioButton jRadioButtonKeyOffNo = new JRadioButton();
  /**
   * Each group makes one Yes/No or On/Off pair exclusive. The constructor adds the buttons only
   * after it has set their selections from the stored flags.
   */
  ButtonGroup buttonTypeKeyOn = new ButtonGroup();
  ButtonGroup buttonTypeKeyOff = new ButtonGroup();
  JLabel jLabelAudibleGroup = new JLabel();
  JLabel jLabelAlarmBypass = new JLabel();
  JLabel jLabelAlarmBattery = new JLabel();
  JRadioButton jRadioButtonBypassAlarmOn = new JRadioButton();
  JRadioButton jRadioButtonBypassAlarmOff = new JRadioButton();
  JRadioButton jRadioButtonBatAlarmOn = new JRadioButton();
  JRadioButton jRadioButtonBatAlarmOff = new JRadioButton();
  ButtonGroup buttonTypeBypassAlarm = new ButtonGroup();
  ButtonGroup buttonTypeBatAlarm = new ButtonGroup();
  JLabel jLabelAudibleSpace = new JLabel();
  JLabel jLabelOperationGroup = new JLabel();
  JLabel jLabelOperationSpace = new JLabel();
  JLabel jLabelOperationReboot = new JLabel();
  JLabel jLabelOperationBypass = new JLabel();
  JLabel jLabelNoLoadShutdown = new JLabel();
  JRadioButton jRadioButtonNoLoadSdOn = new JRadioButton();
  JRadioButton jRadioButtonNoLoadSdOff = new JRadioButton();
  ButtonGroup buttonTypeNoLoadSd = new ButtonGroup();
  JRadioButton jRadioButtonBypassOn = new JRadioButton();
  JRadioButton jRadioButtonBypassOff = new JRadioButton();
  JRadioButton jRadioButtonRebootOn = new JRadioButton();
  JRadioButton jRadioButtonRebootOff = new JRadioButton();
  ButtonGroup buttonTypeBypass = new ButtonGroup();
  ButtonGroup buttonTypeReboot = new ButtonGroup();
  JLabel jLabelRatingGroup = new JLabel();
  JLabel jLabelVoltRating = new JLabel();
  JLabel jLabelRatingNote = new JLabel();
  /**
   * Holds 220V, 230V and 240V in that order. The OK handler maps selected indexes 0, 1 and 2 back
   * to V220, V230 and V240 by that order.
   */
  JComboBox jComboBoxVoltRating = new JComboBox();
  JLabel jLabelRatingSpace = new JLabel();
  /**
   * These hold the last bar positions seen by each adjustment handler and start at 0. A handler
   * steps up when the new value is larger, steps down when it is smaller, and changes nothing in
   * the text when the two are equal.
   */
  int scrollBarFreqLow = 0;
  int scrollBarFreqHigh = 0;
  int scrollBarVoltLow = 0;
  int scrollBarVoltHigh = 0;
  /**
   * Read under 510 in the constructor. A value of 1 switches to the 140 to 261 V limits with
   * defaults 176 and 261 and makes the Default button restore those; any other value keeps the
   * SSettingsClass voltage limits.
   */
  int iVoltType = 0;
  /**
   * This is 0 when the low frequency read under 713 is below 500 tenths and 1 otherwise. For
   * example, 470 gives 0 and 560 gives 1. The value picks the 60 Hz ranges in the constructor and
   * the frequency defaults in jButtonDefault_actionPerformed.
   */
  int iFreqType = 0;
  /**
   * Frequency limits are kept in tenths of a hertz, and every handler divides them by 10.0. So 560
   * means 56.0 Hz, which matches the label text the constructor writes.
   */
  int MIN_LOW_FREQ = SSettingsClass.MIN_LOW_FREQ;
  int MAX_LOW_FREQ = SSettingsClass.MAX_LOW_FREQ;
  int DEF_LOW_FREQ = SSettingsClass.DEF_LOW_FREQ;
  int MIN_HIGH_FREQ = SSettingsClass.MIN_HIGH_FREQ;
  int MAX_HIGH_FREQ = SSettingsClass.MAX_HIGH_FREQ;
  int DEF_HIGH_FREQ = SSettingsClass.DEF_HIGH_FREQ;
  /**
   * These are whole volts. Voltage type 1 replaces them with 140 to 209 and 231 to 261.
   */
  int MIN_LOW_VOLT = SSettingsClass.MIN_LOW_VOLT;
  int MAX_LOW_VOLT = SSettingsClass.MAX_LOW_VOLT;
  int DEF_LOW_VOLT = SSettingsClass.DEF_LOW_VOLT;
  int MIN_HIGH_VOLT = SSettingsClass.MIN_HIGH_VOLT;
  int MAX_HIGH_VOLT = SSettingsClass.MAX_HIGH_VOLT;
  int DEF_HIGH_VOLT = SSettingsClass.DEF_HIGH_VOLT;
  /**
   * The field is static, so all instances share it. The constructor sets it to 0 under protocol 9
   * and to Manager2.selUPSIndex otherwise, and every magetUPSInfoInt, masetUPSInfoData and
   * masnmputil call in this class passes it as the unit index.
   */
  static int tmpIndex = 0;
  JButton jButtonDefault = new JButton();

  /**
   * The steps here run in a set order. jbInit builds the widgets with placeholder text first, then
   * tmpIndex is chosen because every read below needs it, then resource text replaces the labels,
   * then the limit fields are narrowed, and only then are the fields, buttons and groups filled.
   */
  public Dialog_UPSCtlSettingGE(Frame parent) {
    super(parent);
    // This lets processWindowEvent receive window events, so closing the window runs cancel just
    // like the Cancel button does.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // If building the widgets fails, the stack trace is printed and construction goes on with
      // whatever jbInit finished.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    if (Manager2.Protocol == 9) tmpIndex = 0;
    else tmpIndex = Manager2.selUPSIndex;
    // When ViewBuffer is nonzero, masnmputil is asked for group 23 for this port and unit before
    // any value is read below. When ViewBuffer is 0, no request is made.
    if (Manager2.ViewBuffer != 0) new masnmputil().magetRemoteGroupData(23,Manager2.selPortIndex,tmpIndex);

    // Resource messages replace the English placeholders set in jbInit. The four limit labels may
    // be rewritten again below once the unit's ranges are known.
    this.setTitle(mautil.magetResourceMsg("Dialog_UPSCtlPara"));
    jButtonOK.setText(mautil.magetResourceMsg("DialogOK"));
    jButtonCancel.setText(mautil.magetResourceMsg("DialogCancel"));
    jButtonDefault.setText(mautil.magetResourceMsg("DialogDefault"));
    jLabelInputFreqRange.setText(mautil.magetResourceMsg("Dialog_UPSCTL_FreqRange"));
    jLabelInputVoltRange.setText(mautil.magetResourceMsg("Dialog_UPSCTL_VoltRange"));
    jLabelFreqLowLimit.setText(mautil.magetResourceMsg("Dialog_UPSCTL_LowLimitFreq"));
    jLabelFreqHighLimit.setText(mautil.magetResourceMsg("Dialog_UPSCTL_HighLimitFreq"));
    jLabelVoltLowLimit.setText(mautil.magetResourceMsg("Dialog_UPSCTL_LowLimitVolt"));
    jLabelVoltHighLimit.setText(mautil.magetResourceMsg("Dialog_UPSCTL_HighLimitVolt"));
    // The same Hz unit message fills both frequency unit labels, and the MainBatteryV message
    // fills both volt unit labels.
    jLabelFreqLowLimit2.setText(mautil.magetResourceMsg("MainLayout5Hz"));
    jLabelFreqHighLimit2.setText(mautil.magetResourceMsg("MainLayout5Hz"));
    jLabelVoltLowLimit2.setText(mautil.magetResourceMsg("MainBatteryV"));
    jLabelVoltHighLimit2.setText(mautil.magetResourceMsg("MainBatteryV"));

    jLabelPanelGroup.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Panel"));
    jLabelPanelKeyOff.setText(mautil.magetResourceMsg("Dialog_UPSCTL_OFFKey1"));
    jLabelPanelKeyOn.setText(mautil.magetResourceMsg("Dialog_UPSCTL_ONKey1"));
    jLabelPanelKeyOff2.setText(mautil.magetResourceMsg("Dialog_UPSCTL_OFFKey2"));
    jLabelPanelKeyOn2.setText(mautil.magetResourceMsg("Dialog_UPSCTL_ONKey2"));
    jRadioButtonKeyOnYes.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Yes"));
    jRadioButtonKeyOnNo.setText(mautil.magetResourceMsg("Dialog_UPSCTL_No"));
    jRadioButtonKeyOffYes.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Yes"));
    jRadioButtonKeyOffNo.setText(mautil.magetResourceMsg("Dialog_UPSCTL_No"));
    jLabelAudibleGroup.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Audible"));
    jLabelAlarmBypass.setText(mautil.magetResourceMsg("Dialog_UPSCTL_BypassAudible"));
    jLabelAlarmBattery.setText(mautil.magetResourceMsg("Dialog_UPSCTL_BatAudible"));
    jRadioButtonBypassAlarmOn.setText(mautil.magetResourceMsg("Dialog_UPSCTL_On"));
    jRadioButtonBypassAlarmOff.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Silent"));
    jRadioButtonBatAlarmOn.setText(mautil.magetResourceMsg("Dialog_UPSCTL_On"));
    jRadioButtonBatAlarmOff.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Silent"));
    jLabelOperationGroup.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Operation"));
    jLabelOperationReboot.setText(mautil.magetResourceMsg("Dialog_UPSCTL_RebootOn"));
    jLabelOperationBypass.setText(mautil.magetResourceMsg("Dialog_UPSCTL_BypassOn"));
    jLabelNoLoadShutdown.setText(mautil.magetResourceMsg("Dialog_UPSCTL_GreenFunction"));
    jRadioButtonRebootOn.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Yes"));
    jRadioButtonRebootOff.setText(mautil.magetResourceMsg("Dialog_UPSCTL_No"));
    jRadioButtonBypassOn.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Yes"));
    jRadioButtonBypassOff.setText(mautil.magetResourceMsg("Dialog_UPSCTL_No"));
    jRadioButtonNoLoadSdOn.setText(mautil.magetResourceMsg("Dialog_UPSCTL_Yes"));
    jRadioButtonNoLoadSdOff.setText(mautil.magetResourceMsg("Dialog_UPSCTL_No"));
    jLabelRatingGroup.setText(mautil.magetResourceMsg("Dialog_UPSCtlPara_AdjustGroup"));
    jLabelVoltRating.setText(mautil.magetResourceMsg("Dialog_UPSCtlPara_RatingVolt"));
    jLabelRatingNote.setText(mautil.magetResourceMsg("Dialog_UPSCtlPara_Note"));
    // The rating note is drawn in red, unlike every other label.
    jLabelRatingNote.setForeground(Color.red);

    // The voltage type must be read before the limit fields are adjusted, because it decides
    // whether the type-1 limits replace the SSettingsClass ones.
    iVoltType = mautil.magetUPSInfoInt(Manager2.osName,510,
                                       Manager2.selPortIndex,tmpIndex,-1,
                                       Manager2.ViewBuffer);
    // The stored low-frequency limit, in tenths, is read here only to decide the frequency type.
    // It is read again further down to fill the text field.
    int tmpInt = mautil.magetUPSInfoInt(Manager2.osName,713,
                                       Manager2.selPortIndex,tmpIndex,-1,
                                       Manager2.ViewBuffer);
    if (tmpInt < 500) iFreqType = 0;
    else iFreqType = 1;
    if (iVoltType == 1) {
      // Only the text from the first '(' onward is replaced, so the label keeps its wording and
      // gets a new range. A label with no '(' keeps its text unchanged, while the limit fields
      // below still change.
      tmpInt = jLabelVoltLowLimit.getText().indexOf("(",0);
      if (tmpInt != -1) {
        String tmpString = (jLabelVoltLowLimit.getText().substring(0,tmpInt)).concat("(140V -- 209V)");
        jLabelVoltLowLimit.setText(tmpString);
      }
      tmpInt = jLabelVoltHighLimit.getText().indexOf("(",0);
      if (tmpInt != -1) {
        String tmpString = (jLabelVoltHighLimit.getText().substring(0,tmpInt)).concat("(231V -- 261V)");
        jLabelVoltHighLimit.setText(tmpString);
      }
      // These are the voltage type 1 limits and defaults. DEF_HIGH_VOLT equals MAX_HIGH_VOLT, so
      // an unparsable high-voltage field becomes 261.
      MIN_LOW_VOLT = 140;
      MAX_LOW_VOLT = 209;
      DEF_LOW_VOLT = 176;
      MIN_HIGH_VOLT = 231;
      MAX_HIGH_VOLT = 261;
      DEF_HIGH_VOLT = 261;
      // Voltage type 1 also swaps the frequency group title for the FreqRange2 message.
      jLabelInputFreqRange.setText(mautil.magetResourceMsg("Dialog_UPSCTL_FreqRange2"));
    }
    if (iFreqType == 1) {
      // 60Hz UPS
      tmpInt = jLabelFreqLowLimit.getText().indexOf("(",0);
      if (tmpInt != -1) {
        String tmpString;
        if (Manager2.Protocol == 9)
          tmpString = (jLabelFreqLowLimit.getText().substring(0,tmpInt)).concat("(56.0Hz -- 59.0Hz)");
        else
          tmpString = (jLabelFreqLowLimit.getText().substring(0,tmpInt)).concat("(50.0Hz -- 59.0Hz)");
        jLabelFreqLowLimit.setText(tmpString);
      }
      tmpInt = jLabelFreqHighLimit.getText().indexOf("(",0);
      if (tmpInt != -1) {
        String tmpString;
        if (Manager2.Protocol == 9)
          tmpString = (jLabelFreqHighLimit.getText().substring(0,tmpInt)).concat("(61.0Hz -- 64.0Hz)");
        else
          tmpString = (jLabelFreqHighLimit.getText().substring(0,tmpInt)).concat("(61.0Hz -- 70.0Hz)");
        jLabelFreqHighLimit.setText(tmpString);
      }
      // Under protocol 9 each range spans 3.0 Hz. Otherwise the low range runs from 50.0 to 59.0
      // Hz and the high range from 61.0 to 70.0 Hz. Both cases use the same defaults, 56.0 and
      // 64.0 Hz.
      if (Manager2.Protocol == 9) {
        MIN_LOW_FREQ = 560;
        MAX_LOW_FREQ = 590;
        DEF_LOW_FREQ = 560;
        MIN_HIGH_FREQ = 610;
        MAX_HIGH_FREQ = 640;
        DEF_HIGH_FREQ = 640;
      }
      else {
        MIN_LOW_FREQ = 500;
        MAX_LOW_FREQ = 590;
        DEF_LOW_FREQ = 560;
        MIN_HIGH_FREQ = 610;
        MAX_HIGH_FREQ = 700;
        DEF_HIGH_FREQ = 640;
      }
    }
    else {
      // For a 50 Hz unit only protocol 9 changes anything. Under any other protocol, the
      // SSettingsClass frequency limits and the resource label text stay as loaded.
      if (Manager2.Protocol == 9) {
        // 50Hz ranges for protocol 9
        tmpInt = jLabelFreqLowLimit.getText().indexOf("(",0);
        if (tmpInt != -1) {
          String tmpString = (jLabelFreqLowLimit.getText().substring(0,tmpInt)).concat("(46.0Hz -- 49.0Hz)");
          jLabelFreqLowLimit.setText(tmpString);
        }
        tmpInt = jLabelFreqHighLimit.getText().indexOf("(",0);
        if (tmpInt != -1) {
          String tmpString = (jLabelFreqHighLimit.getText().substring(0,tmpInt)).concat("(51.0Hz -- 54.0Hz)");
          jLabelFreqHighLimit.setText(tmpString);
        }
        // Only the outer bounds change here. MAX_LOW_FREQ, MIN_HIGH_FREQ and both frequency
        // defaults keep their SSettingsClass values.
        MIN_LOW_FREQ = 460;
        MAX_HIGH_FREQ = 540;
      }
    }

    // OK is disabled for non-administrators. They can still change the controls, but nothing is
    // ever stored or sent.
    jButtonOK.setEnabled(Manager2.administrator);
    // The stored low frequency is read again here to fill the field, independently of the
    // frequency-type read above.
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,713,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    // Tenths become one-decimal text through integer division and remainder. For example, 565
    // gives "56" plus "." plus "5", which is "56.5".
    String tmpString = (String.valueOf(tmpInt/10)).concat(".");
    tmpString = tmpString.concat(String.valueOf(tmpInt%10));
    jTextFieldLowFreq.setText(tmpString);
    // The high frequency uses the same tenths-to-text conversion under 714. For example, 640 shows
    // as "64.0".
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,714,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    tmpString = (String.valueOf(tmpInt/10)).concat(".");
    tmpString = tmpString.concat(String.valueOf(tmpInt%10));
    jTextFieldHighFreq.setText(tmpString);
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,715,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    // Voltages are stored in whole volts and shown unchanged. For example, 176 shows as "176".
    tmpString = String.valueOf(tmpInt);
    jTextFieldLowVolt.setText(tmpString);
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,716,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    tmpString = String.valueOf(tmpInt);
    jTextFieldHighVolt.setText(tmpString);
    // Each flag read under 717 to 722 and 745 selects one button of its pair. Exactly 1 picks the
    // Yes or On button, and any other value, including 0, picks the No, Off or Silent button.
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,717,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    if (tmpInt == 1) {
      jRadioButtonKeyOffYes.setSelected(true);
      jRadioButtonKeyOffNo.setSelected(false);
    }
    else {
      jRadioButtonKeyOffYes.setSelected(false);
      jRadioButtonKeyOffNo.setSelected(true);
    }
    // Key 718 drives the key-on pair. Key 717 above drives the key-off pair.
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,718,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    if (tmpInt == 1) {
      jRadioButtonKeyOnYes.setSelected(true);
      jRadioButtonKeyOnNo.setSelected(false);
    }
    else {
      jRadioButtonKeyOnYes.setSelected(false);
      jRadioButtonKeyOnNo.setSelected(true);
    }
    // Keys 719 and 720 drive the bypass and battery alarm pairs, where the off side is the Silent
    // button.
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,719,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    if (tmpInt == 1) {
      jRadioButtonBypassAlarmOn.setSelected(true);
      jRadioButtonBypassAlarmOff.setSelected(false);
    }
    else {
      jRadioButtonBypassAlarmOn.setSelected(false);
      jRadioButtonBypassAlarmOff.setSelected(true);
    }
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,720,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    if (tmpInt == 1) {
      jRadioButtonBatAlarmOn.setSelected(true);
      jRadioButtonBatAlarmOff.setSelected(false);
    }
    else {
      jRadioButtonBatAlarmOn.setSelected(false);
      jRadioButtonBatAlarmOff.setSelected(true);
    }
    // Keys 721 and 722 drive the bypass and reboot operation pairs.
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,721,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    if (tmpInt == 1) {
      jRadioButtonBypassOn.setSelected(true);
      jRadioButtonBypassOff.setSelected(false);
    }
    else {
      jRadioButtonBypassOn.setSelected(false);
      jRadioButtonBypassOff.setSelected(true);
    }
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,722,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    if (tmpInt == 1) {
      jRadioButtonRebootOn.setSelected(true);
      jRadioButtonRebootOff.setSelected(false);
    }
    else {
      jRadioButtonRebootOn.setSelected(false);
      jRadioButtonRebootOff.setSelected(true);
    }

    // jbInit sets no placeholder selection for the no-load pair, so this read decides the pair's
    // starting state by itself.
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,745,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    if (tmpInt == 1) {
      jRadioButtonNoLoadSdOff.setSelected(false);
      jRadioButtonNoLoadSdOn.setSelected(true);
    }
    else {
      jRadioButtonNoLoadSdOff.setSelected(true);
      jRadioButtonNoLoadSdOn.setSelected(false);
    }

    // The pairs join their groups only after their selections are set. Each pair then has exactly
    // one selected button, so joining the group keeps that selection. The reboot pair's two
    // additions are split by the no-load pair's, which has no effect because each group only ever
    // receives its own two buttons.
    buttonTypeKeyOn.add(jRadioButtonKeyOnYes);
    buttonTypeKeyOn.add(jRadioButtonKeyOnNo);
    buttonTypeKeyOff.add(jRadioButtonKeyOffYes);
    buttonTypeKeyOff.add(jRadioButtonKeyOffNo);
    buttonTypeBypassAlarm.add(jRadioButtonBypassAlarmOn);
    buttonTypeBypassAlarm.add(jRadioButtonBypassAlarmOff);
    buttonTypeBatAlarm.add(jRadioButtonBatAlarmOn);
    buttonTypeBatAlarm.add(jRadioButtonBatAlarmOff);
    buttonTypeBypass.add(jRadioButtonBypassOn);
    buttonTypeBypass.add(jRadioButtonBypassOff);
    buttonTypeReboot.add(jRadioButtonRebootOn);
    buttonTypeNoLoadSd.add(jRadioButtonNoLoadSdOff);
    buttonTypeNoLoadSd.add(jRadioButtonNoLoadSdOn);
    buttonTypeReboot.add(jRadioButtonRebootOff);
    // Four columns fit the one-decimal text, such as 56.5, that the frequency handlers cut to.
    jTextFieldLowFreq.setColumns(4);
    jTextFieldHighFreq.setColumns(4);

    jComboBoxVoltRating.addItem("220V");
    jComboBoxVoltRating.addItem("230V");
    jComboBoxVoltRating.addItem("240V");
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,504,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    // A stored rating of 240 or 230 selects that item. Any other value, such as 0 or 220, shows
    // 220V.
    if (tmpInt == 240) jComboBoxVoltRating.setSelectedItem("240V");
    else if (tmpInt == 230) jComboBoxVoltRating.setSelectedItem("230V");
    else jComboBoxVoltRating.setSelectedItem("220V");
    // The rating stays editable only when both status checks on the value read under 701, one with
    // 64 and one with 8, return 1. Otherwise the combo is disabled, and OK then skips the rating
    // command.
    tmpInt = mautil.magetUPSInfoInt(Manager2.osName,701,
                                    Manager2.selPortIndex,tmpIndex,-1,
                                    Manager2.ViewBuffer);
    if (sutil.sCheckUPSStatus(tmpInt,64) != 1 ||
        sutil.sCheckUPSStatus(tmpInt,8) != 1) {
      jComboBoxVoltRating.setEnabled(false);
    }

    // pack sizes the dialog around jPanel1, whose XYLayout size was set in jbInit. Resizing is
    // then turned off, so the fixed coordinates keep their layout.
    pack();
    this.setResizable(false);
  }
  /**
   * Creates the widgets with English placeholder text and values, wires every listener, and places
   * each component at fixed coordinates. The constructor overwrites most of this text and all
   * placeholder selections afterwards.
   */
  private void jbInit() throws Exception {
    this.setTitle("UPS Control Parameters");
    jPanel1.setLayout(xYLayout1);
    xYLayout1.setWidth(470);
    xYLayout1.setHeight(520);
    jButtonOK.setText("OK");
    jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
    // OK, Cancel and Default form a focus cycle in that order. Each button also gets a mnemonic
    // letter matching its placeholder text.
    jButtonOK.setNextFocusableComponent(jButtonCancel);
    jButtonOK.setMargin(new Insets(2, 2, 2, 2));
    jButtonOK.setMnemonic('O');
    // The adapter classes at the end of this file forward button clicks to the handlers below.
    jButtonOK.addActionListener(new Dialog_UPSCtlSettingGE_jButtonOK_actionAdapter(this));
    jButtonCancel.setText("Cancel");
    jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
    jButtonCancel.setNextFocusableComponent(jButtonDefault);
    jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
    jButtonCancel.setMnemonic('C');
    jButtonCancel.addActionListener(new Dialog_UPSCtlSettingGE_jButtonCancel_actionAdapter(this));
    jButtonDefault.setText("Default");
    jButtonDefault.setBorder(BorderFactory.createRaisedBevelBorder());
    jButtonDefault.setNextFocusableComponent(jButtonOK);
    jButtonDefault.setMargin(new Insets(2, 2, 2, 2));
    jButtonDefault.setMnemonic('D');
    jButtonDefault.addActionListener(new Dialog_UPSCtlSettingGE_jButtonDefault_actionAdapter(this));

    jLabelPanelGroup.setText("Panel Control");
    jLabelPanelSpace.setBorder(BorderFactory.createEtchedBorder());
    // This placeholder and the other three field placeholders are replaced in the constructor by
    // the unit's stored values.
    jTextFieldLowFreq.setText("46.0");
    // Pressing Enter in a field runs its handler, which clamps the typed value to the current
    // limits. Typing alone is not checked until Enter is pressed or OK is clicked.
    jTextFieldLowFreq.addActionListener(new java.awt.event.ActionListener()
                                {
                                  public void actionPerformed(ActionEvent e)
                                  {
                                    jTextFieldLowFreq_actionPerformed(e);
                                  }
                                });
    jTextFieldHighFreq.setText("54.0");
    jTextFieldHighFreq.addActionListener(new java.awt.event.ActionListener()
                                {
                                  public void actionPerformed(ActionEvent e)
                                  {
                                    jTextFieldHighFreq_actionPerformed(e);
                                  }
                                });
    jTextFieldLowVolt.setText("80");
    jTextFieldLowVolt.addActionListener(new java.awt.event.ActionListener()
                                {
                                  public void actionPerformed(ActionEvent e)
                                  {
                                    jTextFieldLowVolt_actionPerformed(e);
                                  }
                                });
    jTextFieldHighVolt.setText("264");
    jTextFieldHighVolt.addActionListener(new java.awt.event.ActionListener()
                                {
                                  public void actionPerformed(ActionEvent e)
                                  {
                                    jTextFieldHighVolt_actionPerformed(e);
                                  }
                                });
    // Every bar starts at 0 with a range of -1000 to 1000, which leaves room for many steps either
    // way. Its unit increment is set to -1.
    jScrollBarLowFreq.addAdjustmentListener(new java.awt.event.AdjustmentListener(){public void adjustmentValueChanged(AdjustmentEvent e){jScrollBarLowFreq_adjustmentValueChanged(e);}});
    jScrollBarLowFreq.setValue(0);
    jScrollBarLowFreq.setUnitIncrement(-1);
    jScrollBarLowFreq.setMaximum(1000);
    jScrollBarLowFreq.setMinimum(-1000);
    jScrollBarHighFreq.setValue(0);
    jScrollBarHighFreq.setUnitIncrement(-1);
    jScrollBarHighFreq.setMaximum(1000);
    jScrollBarHighFreq.setMinimum(-1000);
    jScrollBarHighFreq.addAdjustmentListener(new java.awt.event.AdjustmentListener(){public void adjustmentValueChanged(AdjustmentEvent e){jScrollBarHighFreq_adjustmentValueChanged(e);}});
    jScrollBarLowVolt.setValue(0);
    jScrollBarLowVolt.setUnitIncrement(-1);
    jScrollBarLowVolt.setMaximum(1000);
    jScrollBarLowVolt.setMinimum(-1000);
    jScrollBarLowVolt.addAdjustmentListener(new java.awt.event.AdjustmentListener(){public void adjustmentValueChanged(AdjustmentEvent e){jScrollBarLowVolt_adjustmentValueChanged(e);}});
    jScrollBarHighVolt.setValue(0);
    jScrollBarHighVolt.setUnitIncrement(-1);
    jScrollBarHighVolt.setMaximum(1000);
    jScrollBarHighVolt.setMinimum(-1000);
    jScrollBarHighVolt.addAdjustmentListener(new java.awt.event.AdjustmentListener(){public void adjustmentValueChanged(AdjustmentEvent e){jScrollBarHighVolt_adjustmentValueChanged(e);}});
    jLabelPanelSpace.setBorder(BorderFactory.createEtchedBorder());
    jLabelAudibleSpace.setBorder(BorderFactory.createEtchedBorder());
    jLabelOperationSpace.setBorder(BorderFactory.createEtchedBorder());
    // These are placeholder selections for every pair except no-load. The constructor sets each
    // pair again from the stored flags.
    jRadioButtonKeyOffYes.setSelected(true);
    jRadioButtonKeyOnYes.setSelected(true);
    jRadioButtonBypassAlarmOn.setSelected(true);
    jRadioButtonBatAlarmOn.setSelected(true);
    jRadioButtonBypassOn.setSelected(true);
    jRadioButtonRebootOn.setSelected(true);
    jLabelRatingSpace.setBorder(BorderFactory.createEtchedBorder());

    // The panel fills the content pane. All later adds use fixed x, y, width and height values
    // within the 470 by 520 layout.
    this.getContentPane().add(jPanel1, null);
    // The top rows hold a title, a limit label, a text field, a stepper bar and a unit label for
    // each frequency and voltage limit, aligned at x 12, 192, 384, 420 and 440.
    jPanel1.add(jLabelInputFreqRange, new XYConstraints(12, 12, 180, 23));
    jPanel1.add(jLabelInputVoltRange, new XYConstraints(12, 60, 180, 23));
    jPanel1.add(jLabelFreqLowLimit, new XYConstraints(192, 12, 180, 22));
    jPanel1.add(jLabelFreqHighLimit, new XYConstraints(192, 36, 180, 22));
    jPanel1.add(jLabelVoltLowLimit, new XYConstraints(192, 60, 180, 22));
    jPanel1.add(jLabelVoltHighLimit, new XYConstraints(192, 84, 180, 22));
    jPanel1.add(jTextFieldLowFreq, new XYConstraints(384, 12, 36, 22));
    jPanel1.add(jTextFieldHighFreq, new XYConstraints(384, 36, 36, 22));
    jPanel1.add(jTextFieldLowVolt, new XYConstraints(384, 60, 36, 22));
    jPanel1.add(jTextFieldHighVolt, new XYConstraints(384, 84, 36, 22));
    jPanel1.add(jScrollBarLowFreq, new XYConstraints(420, 12, 12, 23));
    jPanel1.add(jScrollBarHighFreq, new XYConstraints(420, 36, 12, 23));
    jPanel1.add(jScrollBarLowVolt, new XYConstraints(420, 60, 12, 23));
    jPanel1.add(jScrollBarHighVolt, new XYConstraints(420, 84, 12, 23));
    jPanel1.add(jLabelFreqLowLimit2, new XYConstraints(440, 12, 26, 22));
    jPanel1.add(jLabelFreqHighLimit2, new XYConstraints(440, 36, 26, 22));
    jPanel1.add(jLabelVoltLowLimit2, new XYConstraints(440, 60, 26, 22));
    jPanel1.add(jLabelVoltHighLimit2, new XYConstraints(440, 84, 26, 22));

    // Each group has a title label, its rows, and an etched-border label added after the controls
    // it frames. Swing paints later-added children beneath earlier ones, so the border box appears
    // behind the controls.
    jPanel1.add(jLabelPanelGroup,                 new XYConstraints(12, 108, 440, 23));
    jPanel1.add(jLabelPanelKeyOff,                new XYConstraints(17, 132, 320, 22));
    jPanel1.add(jLabelPanelKeyOn,                 new XYConstraints(17, 176, 320, 22));
    // Each panel-key row takes two labels, and the second lines are placed at y 152 and 198 below
    // their first lines.
    jPanel1.add(jLabelPanelKeyOff2,               new XYConstraints(17, 152, 320, 22));
    jPanel1.add(jLabelPanelKeyOn2,                new XYConstraints(17, 198, 320, 22));
    jPanel1.add(jRadioButtonKeyOffYes,            new XYConstraints(340, 132, 44, 22));
    jPanel1.add(jRadioButtonKeyOffNo,             new XYConstraints(384, 132, 44, 22));
    jPanel1.add(jRadioButtonKeyOnYes,             new XYConstraints(340, 176, 44, 22));
    jPanel1.add(jRadioButtonKeyOnNo,              new XYConstraints(384, 176, 44, 22));
    jPanel1.add(jLabelPanelSpace,                 new XYConstraints(9, 127, 440, 92));

    jPanel1.add(jLabelAudibleGroup,               new XYConstraints(12, 224, 440, 23));
    jPanel1.add(jLabelAlarmBypass,                new XYConstraints(17, 250, 224, 23));
    jPanel1.add(jLabelAlarmBattery,               new XYConstraints(17, 273, 224, 23));
    jPanel1.add(jRadioButtonBypassAlarmOn,        new XYConstraints(340, 250, 44, 22));
    // The Silent buttons are 60 wide rather than 44, to fit the longer text.
    jPanel1.add(jRadioButtonBypassAlarmOff,       new XYConstraints(384, 250, 60, 22));
    jPanel1.add(jRadioButtonBatAlarmOn,           new XYConstraints(340, 273, 44, 22));
    jPanel1.add(jRadioButtonBatAlarmOff,          new XYConstraints(384, 273, 60, 22));
    jPanel1.add(jLabelAudibleSpace,               new XYConstraints(9, 245, 440, 52));

    jPanel1.add(jLabelOperationGroup,             new XYConstraints(12, 300, 440, 23));
    jPanel1.add(jLabelOperationBypass,            new XYConstraints(17, 323, 300, 23));
    jPanel1.add(jLabelOperationReboot,            new XYConstraints(17, 343, 300, 23));
    jPanel1.add(jLabelNoLoadShutdown,             new XYConstraints(17, 363, 300, 23));
    jPanel1.add(jRadioButtonBypassOn,             new XYConstraints(340, 323, 44, 22));
    jPanel1.add(jRadioButtonBypassOff,            new XYConstraints(384, 323, 44, 22));
    jPanel1.add(jRadioButtonRebootOn,             new XYConstraints(340, 343, 44, 22));
    jPanel1.add(jRadioButtonRebootOff,            new XYConstraints(384, 343, 44, 22));
    jPanel1.add(jRadioButtonNoLoadSdOn,           new XYConstraints(340, 363, 44, 22));
    jPanel1.add(jRadioButtonNoLoadSdOff,          new XYConstraints(384, 363, 44, 22));
    jPanel1.add(jLabelOperationSpace,             new XYConstraints(9, 318, 440, 70));

    // The rating group holds the rating label, the combo and the red note inside its own etched
    // box.
    jPanel1.add(jLabelRatingGroup,                new XYConstraints(12, 391, 440, 23));
    jPanel1.add(jLabelVoltRating,                 new XYConstraints(17, 418, 300, 23));
    jPanel1.add(jComboBoxVoltRating,              new XYConstraints(340, 418, 100, 22));
    jPanel1.add(jLabelRatingNote,                 new XYConstraints(17, 443, 420, 22));
    jPanel1.add(jLabelRatingSpace,                new XYConstraints(9, 412, 440, 60));

    // On screen, Default sits at x 75, OK at 175 and Cancel at 275, regardless of the order in
    // which the buttons are added.
    jPanel1.add(jButtonDefault,                   new XYConstraints(75, 486, 80, 24));
    jPanel1.add(jButtonCancel,                    new XYConstraints(275, 486, 80, 24));
    jPanel1.add(jButtonOK,                        new XYConstraints(175, 486, 80, 24));

  }
  /**
   * Runs because the constructor enabled window events. A close request runs cancel before the
   * default processing, so the close box also discards any edits.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    if(e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      cancel();
    }
    super.processWindowEvent(e);
  }
  /**
   * This is the shared close path for Cancel, the close box and the end of OK. It requests garbage
   * collection and then disposes the dialog, and nothing is stored here.
   */
  void cancel() {
    System.gc();
    dispose();
  }
  /**
   * Calls cancel when the event comes from the Cancel button. Events from any other source are
   * ignored.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == jButtonCancel)
    {
      cancel();
    }
  }

  /**
   * Cancel stores and sends nothing; any edits are lost when the dialog is disposed.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    cancel();
  }

  /**
   * Reads and clamps every control, stores each value with masetUPSInfoData, and builds up to
   * three commands: the main settings string, an optional no-load command and an optional rating
   * command. Each command goes through masnmputil when ViewBuffer is nonzero, or as a repeated
   * pair of masetData calls otherwise. The dialog then closes.
   */
  void jButtonOK_actionPerformed(ActionEvent e)
  {
    // The main command is built in this order: PS, low frequency, G and high frequency, L and low
    // volts, H and high volts, then the E and D flag lists, then an optional address. With every
    // flag on, for example, it reads PS46.0G54.0L080H264EPBKCRO.
    String dataString = "PS";
    String enableString = "";
    String disableString = "";
    float freqValue,voltValue;
    int intValue;
    String tmpString;
    try {
      // Unparsable text falls back to the default, and the value is then clamped. For example,
      // 44.0 under a 46.0 Hz minimum is sent as 46.0.
      freqValue = (Float.valueOf(jTextFieldLowFreq.getText())).floatValue();
    }
    catch (NumberFormatException nfe) {
      freqValue = (float)(DEF_LOW_FREQ/10.0);
    }
    if (freqValue > (MAX_LOW_FREQ/10.0)) freqValue = (float)(MAX_LOW_FREQ/10.0);
    else if (freqValue < (MIN_LOW_FREQ/10.0)) freqValue = (float)(MIN_LOW_FREQ/10.0);
    // Cutting the text to four characters truncates rather than rounds. For example, 46.27 becomes
    // "46.2".
    tmpString = String.valueOf(freqValue);
    tmpString = tmpString.substring(0,4);
    dataString = dataString.concat(tmpString);
    // The stored value uses the same tenths scale that is read under 713 in the constructor. For
    // example, 46.5 is stored as 465. The tenths are those of the text sent, rounded, so that
    // 46.3 is stored as 463.
    intValue = Math.round(Float.parseFloat(tmpString)*10);
    mautil.masetUPSInfoData(Manager2.osName,713,intValue,"",
                            -1L,Manager2.selPortIndex,tmpIndex,-1,
                            Manager2.ViewBuffer);
    try {
      // The high limit follows the same parse, default, clamp and four-character cut as the low
      // limit, and a G marker goes before it in the command.
      freqValue = (Float.valueOf(jTextFieldHighFreq.getText())).floatValue();
    }
    catch (NumberFormatException nfe) {
      freqValue = (float)(DEF_HIGH_FREQ/10.0);
    }
    if (freqValue > (MAX_HIGH_FREQ/10.0)) freqValue = (float)(MAX_HIGH_FREQ/10.0);
    else if (freqValue < (MIN_HIGH_FREQ/10.0)) freqValue = (float)(MIN_HIGH_FREQ/10.0);
    tmpString = String.valueOf(freqValue);
    tmpString = tmpString.substring(0,4);
    dataString = dataString.concat("G");
    dataString = dataString.concat(tmpString);
    // This uses the same tenths conversion as the low limit. For example, "64.0" is stored under
    // 714 as 640.
    intValue = Math.round(Float.parseFloat(tmpString)*10);
    mautil.masetUPSInfoData(Manager2.osName,714,intValue,"",
                            -1L,Manager2.selPortIndex,tmpIndex,-1,
                            Manager2.ViewBuffer);

    try {
      // Volts must parse as a whole number. Text such as 80.5 fails and falls back to DEF_LOW_VOLT
      // before clamping.
      voltValue = Integer.parseInt(jTextFieldLowVolt.getText());
    }
    catch (NumberFormatException nfe) {
      voltValue = DEF_LOW_VOLT;
    }
    if (voltValue > MAX_LOW_VOLT) voltValue = MAX_LOW_VOLT;
    else if (voltValue < MIN_LOW_VOLT) voltValue = MIN_LOW_VOLT;
    // Low volts are padded to three digits, so 80 becomes L080 while 176 stays L176. High volts
    // get no padding.
    if (voltValue < 100) {
      dataString = dataString.concat("L0");
      dataString = dataString.concat(String.valueOf((int)voltValue));
    }
    else {
      dataString = dataString.concat("L");
      dataString = dataString.concat(String.valueOf((int)voltValue));
    }
    // The clamped whole-volt value is stored, so 80 is stored as 80, not as the padded text.
    mautil.masetUPSInfoData(Manager2.osName,715,(int)voltValue,"",
                            -1L,Manager2.selPortIndex,tmpIndex,-1,
                            Manager2.ViewBuffer);
    try {
      // The high voltage follows the same whole-number parse, default and clamp, using the
      // high-voltage limits.
      voltValue = Integer.parseInt(jTextFieldHighVolt.getText());
    }
    catch (NumberFormatException nfe) {
      voltValue = DEF_HIGH_VOLT;
    }
    if (voltValue > MAX_HIGH_VOLT) voltValue = MAX_HIGH_VOLT;
    else if (voltValue < MIN_HIGH_VOLT) voltValue = MIN_HIGH_VOLT;
    dataString = dataString.concat("H");
    dataString = dataString.concat(String.valueOf((int)voltValue));
    mautil.masetUPSInfoData(Manager2.osName,716,(int)voltValue,"",
                            -1L,Manager2.selPortIndex,tmpIndex,-1,
                            Manager2.ViewBuffer);

    // Each of the six flags goes to the enable list when its Yes or On button is selected and to
    // the disable list otherwise. The order is fixed as P, B, K, C, R, O. Each choice is also
    // stored as 1 or 0, under 719, 720, 717, 718, 722 and 721 respectively.
    if (jRadioButtonBypassAlarmOn.isSelected()) {
      enableString = enableString.concat("P");
      mautil.masetUPSInfoData(Manager2.osName,719,1,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    else {
      disableString = disableString.concat("P");
      mautil.masetUPSInfoData(Manager2.osName,719,0,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    if (jRadioButtonBatAlarmOn.isSelected()) {
      enableString = enableString.concat("B");
      mautil.masetUPSInfoData(Manager2.osName,720,1,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    else {
      disableString = disableString.concat("B");
      mautil.masetUPSInfoData(Manager2.osName,720,0,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    // K follows the key-off pair and C the key-on pair. This is the reverse of the order in which
    // those pairs are shown on screen.
    if (jRadioButtonKeyOffYes.isSelected()) {
      enableString = enableString.concat("K");
      mautil.masetUPSInfoData(Manager2.osName,717,1,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    else {
      disableString = disableString.concat("K");
      mautil.masetUPSInfoData(Manager2.osName,717,0,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    if (jRadioButtonKeyOnYes.isSelected()) {
      enableString = enableString.concat("C");
      mautil.masetUPSInfoData(Manager2.osName,718,1,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    else {
      disableString = disableString.concat("C");
      mautil.masetUPSInfoData(Manager2.osName,718,0,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    if (jRadioButtonRebootOn.isSelected()) {
      enableString = enableString.concat("R");
      mautil.masetUPSInfoData(Manager2.osName,722,1,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    else {
      disableString = disableString.concat("R");
      mautil.masetUPSInfoData(Manager2.osName,722,0,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    if (jRadioButtonBypassOn.isSelected()) {
      enableString = enableString.concat("O");
      mautil.masetUPSInfoData(Manager2.osName,721,1,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    else {
      disableString = disableString.concat("O");
      mautil.masetUPSInfoData(Manager2.osName,721,0,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    // A list gets its E or D prefix only when it is not empty. With only the battery alarm
    // silenced, the tail is EPKCRODB.
    if (!enableString.equals("")) enableString = "E" + enableString;
    if (!disableString.equals("")) disableString = "D" + disableString;
    dataString = dataString + enableString;
    dataString = dataString + disableString;

    // Outside protocol 9, an address from 1 to 255 is appended after a comma as uppercase hex,
    // padded to two digits. For example, 10 gives ",0A" and 200 gives ",C8". An address of 0 or
    // outside that range appends nothing.
    if (Manager2.Protocol != 9) {
      int address = (new mautil()).magetUPSAddress();
      if (address > 0 && address < 16) {
        // append the UPS address as two hex digits
        try {
          dataString = dataString + ",0";
          dataString = dataString + Integer.toHexString(address).toUpperCase();
        }
        catch (Exception ee) {}
      }
      else if (address >= 16 && address < 256) {
        try {
          dataString = dataString + ",";
          dataString = dataString + Integer.toHexString(address).toUpperCase();
        }
        catch (Exception ee) {}
      }
    }

    // With a nonzero ViewBuffer the string goes through masnmputil in one call. Otherwise the
    // masetData pair with 112 and 119 is issued twice in a row.
    if (Manager2.ViewBuffer != 0) new masnmputil().masetRemoteLongCommand(dataString,Manager2.selPortIndex,tmpIndex);
    else {
      mautil.masetData(Manager2.osName,112,6,"",Manager2.selPortIndex,Manager2.ViewBuffer);
      mautil.masetData(Manager2.osName,119,-1,dataString,Manager2.selPortIndex,Manager2.ViewBuffer);
      mautil.masetData(Manager2.osName,112,6,"",Manager2.selPortIndex,Manager2.ViewBuffer);
      mautil.masetData(Manager2.osName,119,-1,dataString,Manager2.selPortIndex,Manager2.ViewBuffer);
    }
    // The no-load command is sent only when the selection differs from the flag stored under 745,
    // which is read again here and then updated. On with a stored 0 sends LTE, Off with a stored 1
    // sends LTD, and a matching state sends nothing.
    dataString = "";
    if (jRadioButtonNoLoadSdOn.isSelected() &&
        mautil.magetUPSInfoInt(Manager2.osName,745,
                               Manager2.selPortIndex,tmpIndex,-1,
                               Manager2.ViewBuffer) == 0) {
      dataString = "LTE";
      mautil.masetUPSInfoData(Manager2.osName,745,1,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    else if (jRadioButtonNoLoadSdOff.isSelected() &&
        mautil.magetUPSInfoInt(Manager2.osName,745,
                               Manager2.selPortIndex,tmpIndex,-1,
                               Manager2.ViewBuffer) == 1) {
      dataString = "LTD";
      mautil.masetUPSInfoData(Manager2.osName,745,0,"",
                              -1L,Manager2.selPortIndex,tmpIndex,-1,
                              Manager2.ViewBuffer);
    }
    // Uses the same two send paths as the main command, and is skipped when no change was found.
    if (!dataString.equals("")) {
      if (Manager2.ViewBuffer != 0) new masnmputil().masetRemoteLongCommand(dataString,Manager2.selPortIndex,tmpIndex);
      else {
        mautil.masetData(Manager2.osName,112,6,"",Manager2.selPortIndex,Manager2.ViewBuffer);
        mautil.masetData(Manager2.osName,119,-1,dataString,Manager2.selPortIndex,Manager2.ViewBuffer);
        mautil.masetData(Manager2.osName,112,6,"",Manager2.selPortIndex,Manager2.ViewBuffer);
        mautil.masetData(Manager2.osName,119,-1,dataString,Manager2.selPortIndex,Manager2.ViewBuffer);
      }
    }

    // The stored rating is formatted like a combo item, so 230 gives "230V". Nothing is sent while
    // the combo is disabled or still shows that text. A stored value the constructor showed as
    // 220V, such as 0, gives "0V", which differs from "220V", so V220 is sent when the combo is
    // enabled.
    intValue = mautil.magetUPSInfoInt(Manager2.osName,
                                      504,
                                      Manager2.selPortIndex,
                                      tmpIndex,-1,
                                      Manager2.ViewBuffer);
    dataString = intValue + "V";
    if (jComboBoxVoltRating.isEnabled() &&
        !dataString.equals(jComboBoxVoltRating.getSelectedItem().toString())) {
      // input voltage rating is changed
      if (jComboBoxVoltRating.getSelectedIndex() == 0) dataString = "V220";
      else if (jComboBoxVoltRating.getSelectedIndex() == 1) dataString = "V230";
      else if (jComboBoxVoltRating.getSelectedIndex() == 2) dataString = "V240";
      else dataString = "";
      // Indexes 0 to 2 follow the order in which the constructor added the items. Any other index
      // leaves the string empty, and nothing is sent.
      if (!dataString.equals("")) {
        // Send command to set UPS input rating
        if (Manager2.ViewBuffer != 0) new masnmputil().masetRemoteLongCommand(dataString,Manager2.selPortIndex,tmpIndex);
        else {
          mautil.masetData(Manager2.osName,112,6,"",Manager2.selPortIndex,Manager2.ViewBuffer);
          mautil.masetData(Manager2.osName,119,-1,dataString,Manager2.selPortIndex,Manager2.ViewBuffer);
          mautil.masetData(Manager2.osName,112,6,"",Manager2.selPortIndex,Manager2.ViewBuffer);
          mautil.masetData(Manager2.osName,119,-1,dataString,Manager2.selPortIndex,Manager2.ViewBuffer);
        }
      }
    }

    // OK always ends by closing through cancel, whether or not any of the optional commands were
    // sent.
    cancel();
  }

  /**
   * Resets only the on-screen controls, and nothing is stored or sent until OK. The no-load pair
   * and the rating combo are left as they are.
   */
  void jButtonDefault_actionPerformed(ActionEvent e)
  {
    // The voltage type 1 defaults match the DEF values the constructor set, 176 and 261, and also
    // select No for key-off and Yes for bypass. Other types use the literal values 80 and 264 and
    // select Yes for key-off and No for bypass.
    if (iVoltType == 1) {
      jTextFieldLowVolt.setText("176");
      jTextFieldHighVolt.setText("261");
      jRadioButtonKeyOffNo.setSelected(true);
      jRadioButtonBypassOn.setSelected(true);
    }
    else {
      jTextFieldLowVolt.setText("80");
      jTextFieldHighVolt.setText("264");
      jRadioButtonKeyOffYes.setSelected(true);
      jRadioButtonBypassOff.setSelected(true);
    }
    // The frequency defaults depend only on iFreqType, not on protocol. A 60 Hz unit under either
    // protocol gets 56.0 and 64.0, which are the DEF values the constructor set in both branches.
    if (iFreqType == 1) {
      // 60Hz UPS
      jTextFieldLowFreq.setText("56.0");
      jTextFieldHighFreq.setText("64.0");
    }
    else {
      // 50Hz UPS
      jTextFieldLowFreq.setText("46.0");
      jTextFieldHighFreq.setText("54.0");
    }
    // These four pairs are set to Yes or On whatever the voltage and frequency types are.
    jRadioButtonKeyOnYes.setSelected(true);
    jRadioButtonBypassAlarmOn.setSelected(true);
    jRadioButtonBatAlarmOn.setSelected(true);
    jRadioButtonRebootOn.setSelected(true);
  }

  /**
   * Moves the low-frequency text by one 0.1 Hz step per event, in the direction the bar moved. It
   * starts from the current text, or from DEF_LOW_FREQ when the text does not parse, and clamps to
   * the low limits. A jump of several bar units still moves only 0.1 Hz.
   */
  void jScrollBarLowFreq_adjustmentValueChanged(AdjustmentEvent e)
  {
    float lowValue;
    try {
      lowValue = (Float.valueOf(jTextFieldLowFreq.getText())).floatValue();
    }
    catch (NumberFormatException nfe) {
      lowValue = (float)(DEF_LOW_FREQ/10.0);
    }
    int tmpInt = jScrollBarLowFreq.getValue();
    if (tmpInt > scrollBarFreqLow) {
      // Stepping from 58.9 Hz gives 59.0. Stepping again past a 59.0 maximum clamps back to 59.0.
      lowValue = lowValue + (float)0.1;
      if (lowValue > (MAX_LOW_FREQ/10.0)) lowValue = (float)(MAX_LOW_FREQ/10.0);
    }
    else if (tmpInt < scrollBarFreqLow) {
      lowValue = lowValue - (float)0.1;
      if (lowValue < (MIN_LOW_FREQ/10.0)) lowValue = (float)(MIN_LOW_FREQ/10.0);
    }
    // round to one decimal before cutting the text
    lowValue = lowValue + (float)0.05;
    // Adding 0.05 before the four-character cut keeps a float sum that lands just under a tenth
    // from losing it. For example, 46.1 becomes about 46.15, which cuts to "46.1".
    String s = String.valueOf(lowValue);
    s = s.substring(0,4);
    jTextFieldLowFreq.setText(s);
    // The new position is recorded after the text update, so the next event compares against this
    // one.
    scrollBarFreqLow = jScrollBarLowFreq.getValue();
  }
  /**
   * Works like the low-frequency handler, but uses the high-frequency field, the high limits and
   * its own recorded position.
   */
  void jScrollBarHighFreq_adjustmentValueChanged(AdjustmentEvent e)
  {
    float highValue;
    try {
      highValue = (Float.valueOf(jTextFieldHighFreq.getText())).floatValue();
    }
    catch (NumberFormatException nfe) {
      highValue = (float)(DEF_HIGH_FREQ/10.0);
    }
    // Equal positions skip both branches. The 0.05 adjustment and the cut then rewrite the same
    // value.
    int tmpInt = jScrollBarHighFreq.getValue();
    if (tmpInt > scrollBarFreqHigh) {
      highValue = highValue + (float)0.1;
      if (highValue > (MAX_HIGH_FREQ/10.0)) highValue = (float)(MAX_HIGH_FREQ/10.0);
    }
    else if (tmpInt < scrollBarFreqHigh) {
      highValue = highValue - (float)0.1;
      if (highValue < (MIN_HIGH_FREQ/10.0)) highValue = (float)(MIN_HIGH_FREQ/10.0);
    }
    // round to one decimal before cutting the text
    highValue = highValue + (float)0.05;
    String s = String.valueOf(highValue);
    s = s.substring(0,4);
    jTextFieldHighFreq.setText(s);
    scrollBarFreqHigh = jScrollBarHighFreq.getValue();
  }
  /**
   * Whole-volt version of the stepper: one volt per event, clamped to the low-voltage limits, with
   * no rounding needed. For example, 80 steps to 81, and under type 1 a step below 140 stays at
   * 140.
   */
  void jScrollBarLowVolt_adjustmentValueChanged(AdjustmentEvent e)
  {
    int lowValue;
    try {
      lowValue = Integer.parseInt(jTextFieldLowVolt.getText());
    }
    catch (NumberFormatException nfe) {
      lowValue = DEF_LOW_VOLT;
    }
    int tmpInt = jScrollBarLowVolt.getValue();
    if (tmpInt > scrollBarVoltLow) {
      lowValue++;
      if (lowValue > MAX_LOW_VOLT) lowValue = MAX_LOW_VOLT;
    }
    else if (tmpInt < scrollBarVoltLow) {
      lowValue--;
      if (lowValue < MIN_LOW_VOLT) lowValue = MIN_LOW_VOLT;
    }
    // An in-range value that was typed with leading zeros, such as 080, is rewritten here without
    // them.
    String s = String.valueOf(lowValue);
    jTextFieldLowVolt.setText(s);
    scrollBarVoltLow = jScrollBarLowVolt.getValue();
  }
  /**
   * Works like the low-voltage handler, but uses the high-voltage field, the high limits and its
   * own recorded position.
   */
  void jScrollBarHighVolt_adjustmentValueChanged(AdjustmentEvent e)
  {
    int highValue;
    try {
      highValue = Integer.parseInt(jTextFieldHighVolt.getText());
    }
    catch (NumberFormatException nfe) {
      highValue = DEF_HIGH_VOLT;
    }
    int tmpInt = jScrollBarHighVolt.getValue();
    if (tmpInt > scrollBarVoltHigh) {
      highValue++;
      if (highValue > MAX_HIGH_VOLT) highValue = MAX_HIGH_VOLT;
    }
    else if (tmpInt < scrollBarVoltHigh) {
      highValue--;
      if (highValue < MIN_HIGH_VOLT) highValue = MIN_HIGH_VOLT;
    }
    String s = String.valueOf(highValue);
    jTextFieldHighVolt.setText(s);
    scrollBarVoltHigh = jScrollBarHighVolt.getValue();
  }

  /**
   * Runs when Enter is pressed. Unparsable text is replaced by the default, an out-of-range value
   * by the nearest limit, and text longer than four characters is cut. For example, 46.25 becomes
   * "46.2", and 70 under a 59.0 maximum becomes "59.0".
   */
  void jTextFieldLowFreq_actionPerformed(ActionEvent e)
  {
    float inputValue;
    try {
      inputValue = (Float.valueOf(jTextFieldLowFreq.getText())).floatValue();
    }
    catch (NumberFormatException nfe) {
      inputValue = (float)(DEF_LOW_FREQ/10.0);
      jTextFieldLowFreq.setText(String.valueOf(inputValue));
    }
    if (inputValue > (MAX_LOW_FREQ/10.0)) {
      inputValue = (float)(MAX_LOW_FREQ/10.0);
      jTextFieldLowFreq.setText(String.valueOf(inputValue));
    }
    else if (inputValue < (MIN_LOW_FREQ/10.0)) {
      inputValue = (float)(MIN_LOW_FREQ/10.0);
      jTextFieldLowFreq.setText(String.valueOf(inputValue));
    }
    // The length check reads the text back from the field, so it applies whether or not the value
    // was just replaced.
    String s = jTextFieldLowFreq.getText();
    if (s.length() > 4) {
      s = s.substring(0,4);
      jTextFieldLowFreq.setText(s);
    }
  }
  /**
   * Works like the low-frequency field handler, but uses the high limits and DEF_HIGH_FREQ.
   */
  void jTextFieldHighFreq_actionPerformed(ActionEvent e)
  {
    float inputValue;
    try {
      inputValue = (Float.valueOf(jTextFieldHighFreq.getText())).floatValue();
    }
    catch (NumberFormatException nfe) {
      inputValue = (float)(DEF_HIGH_FREQ/10.0);
      jTextFieldHighFreq.setText(String.valueOf(inputValue));
    }
    if (inputValue > (MAX_HIGH_FREQ/10.0)) {
      inputValue = (float)(MAX_HIGH_FREQ/10.0);
      jTextFieldHighFreq.setText(String.valueOf(inputValue));
    }
    else if (inputValue < (MIN_HIGH_FREQ/10.0)) {
      inputValue = (float)(MIN_HIGH_FREQ/10.0);
      jTextFieldHighFreq.setText(String.valueOf(inputValue));
    }
    String s = jTextFieldHighFreq.getText();
    if (s.length() > 4) {
      s = s.substring(0,4);
      jTextFieldHighFreq.setText(s);
    }
  }
  /**
   * Applies the same clamp without truncation. The value must be a whole number, so 80.5 resets to
   * DEF_LOW_VOLT. In-range text is left exactly as typed.
   */
  void jTextFieldLowVolt_actionPerformed(ActionEvent e)
  {
    int inputValue;
    try {
      inputValue = Integer.parseInt(jTextFieldLowVolt.getText());
    }
    catch (NumberFormatException nfe) {
      inputValue = DEF_LOW_VOLT;
      jTextFieldLowVolt.setText(String.valueOf(inputValue));
    }
    if (inputValue > MAX_LOW_VOLT) {
      inputValue = MAX_LOW_VOLT;
      jTextFieldLowVolt.setText(String.valueOf(inputValue));
    }
    else if (inputValue < MIN_LOW_VOLT) {
      inputValue = MIN_LOW_VOLT;
      jTextFieldLowVolt.setText(String.valueOf(inputValue));
    }
  }
  /**
   * Works like the low-voltage field handler, but uses the high limits and DEF_HIGH_VOLT.
   */
  void jTextFieldHighVolt_actionPerformed(ActionEvent e)
  {
    int inputValue;
    try {
      inputValue = Integer.parseInt(jTextFieldHighVolt.getText());
    }
    catch (NumberFormatException nfe) {
      inputValue = DEF_HIGH_VOLT;
      jTextFieldHighVolt.setText(String.valueOf(inputValue));
    }
    if (inputValue > MAX_HIGH_VOLT) {
      inputValue = MAX_HIGH_VOLT;
      jTextFieldHighVolt.setText(String.valueOf(inputValue));
    }
    else if (inputValue < MIN_HIGH_VOLT) {
      inputValue = MIN_HIGH_VOLT;
      jTextFieldHighVolt.setText(String.valueOf(inputValue));
    }
  }

}

/**
 * Forwards Cancel clicks to the dialog that jbInit passed in. It has no other state.
 */
class Dialog_UPSCtlSettingGE_jButtonCancel_actionAdapter implements java.awt.event.ActionListener {
  Dialog_UPSCtlSettingGE adaptee;

  Dialog_UPSCtlSettingGE_jButtonCancel_actionAdapter(Dialog_UPSCtlSettingGE adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonCancel_actionPerformed(e);
  }
}

/**
 * Forwards OK clicks to the dialog's handler. The button is only enabled for administrators.
 */
class Dialog_UPSCtlSettingGE_jButtonOK_actionAdapter implements java.awt.event.ActionListener {
  Dialog_UPSCtlSettingGE adaptee;

  Dialog_UPSCtlSettingGE_jButtonOK_actionAdapter(Dialog_UPSCtlSettingGE adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonOK_actionPerformed(e);
  }
}

/**
 * Forwards Default clicks to the dialog's handler, which resets only the controls on screen.
 */
class Dialog_UPSCtlSettingGE_jButtonDefault_actionAdapter implements java.awt.event.ActionListener {
  Dialog_UPSCtlSettingGE adaptee;

  Dialog_UPSCtlSettingGE_jButtonDefault_actionAdapter(Dialog_UPSCtlSettingGE adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonDefault_actionPerformed(e);
  }
}
