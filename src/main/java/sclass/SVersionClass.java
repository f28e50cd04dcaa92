/*
 * Supplies fixed file names, brand codes and product, server and application name strings through
 * constants and getters. Settings code depends on getProductName() to build its email titles.
 */
package sclass;

public class SVersionClass
{

  public static final String CFG_FILE_NAME = "UPSPILOT.CFG";
  public static final String EVENT_FILE_NAME = "UPSEVENT.CSV";
  public static final String DATA_FILE_NAME = "UPSDATA.CSV";
  public static final String TRAP_FILE_NAME = "UPSPILOT.TRA";
  public static final String ERROR_FILE_NAME = "UPSPILOT.ERR";
  public static final String TMP_FILE_NAME = "UPSPILOT.TMP";
  public static final String TSF_FILE_NAME = "UPSPILOT.TSF";
  public static final String UPSTIME_FILE_NAME = "UPSTIME.LOG";
  public static final String SNMPCFG_FILE_NAME = "SNMPCFG.CSV";
  public static final String SNMPEvent_FILE_NAME ="SNMPEVENT.CSV";
  public static final String AREA_VERSION = "PPC";

  public static final String NO_BRAND = "BRAND";

  /**
   * PRODUCTId holds 1, the same value as the SANTAK code.
   */
  public static final int PRODUCTId=1;
  public static final int SANTAK=1;
  public static final int EATON=2;
  public static final int EATON_NOPOWERWARE=3;
  public static final int DELL=4;
  public static final int FUJI=5;
  public static final int GE=6;
  

  /**
   * Every EMAIL_*_TITLE in SSettingsClass takes this value when that class initializes, so a
   * change here only reaches those titles after the class reloads.
   */
  public static String getProductName() {
    return "Winpower";
  }

  public static String getRMIServerName() {
	return "WinpowerRMI";
  }

  public static String getMonitorServerName() {
    return "WinpowerAgent";
  }

  public static String getManagerServerName() {
	    return "WinpowerManager";
  }

  public static String getRMIAppName() {
    return "wpRMI";
  }
  public static String getExitAppName() {
    return "wpExit";
  }

  /**
   * The returned string begins with a space.
   */
  public static String getVersion(){
    return " 3.1.0.2 120516";
  }

  public static String getMonitorAppName() {
    return "Agent.exe";
  }



}
