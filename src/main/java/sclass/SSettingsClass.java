/*
 * Holds the fixed limits and defaults for the settings, grouped as MIN_/MAX_/DEF_ ranges, along
 * with enumerated codes for pager actions, baud rates and SMTP encryption. The email subject
 * titles are joined with SVersionClass.getProductName() when the class loads, so they end in
 * "Winpower". Two static methods supply defaults that are computed at call time rather than
 * stored.
 */
package sclass;

import upsshare.sutil;

public class SSettingsClass
{
    
	/**
	 * Names ending in TIME count seconds (60*60 is one hour). Each MIN_/MAX_/DEF_ group
	 * is a range, and its default sits inside it.
	 */
	public static final int MAX_REMOTEDOWN_TASK = 200;
    /**
     * Down time runs from 0 up to 72 hours (259200 seconds), with a default of 10 minutes (600
     * seconds).
     */
    public static final int MIN_DOWN_TIME=0;
    public static final int MAX_DOWN_TIME=60 * 60 * 72;
    public static final int DEF_DOWN_TIME=60 * 10;
    public static final String HOST_STR = "#HOST#";
    public static final String TIME_STR = "#TIME#";
    public static final String UPS_STR = "#UPS#";
    /**
     * The alarm interval ranges over 60..3600 seconds, and its default equals the minimum of 60.
     */
    public static final int MIN_ALARM_INTERVAL_TIME=60;
    public static final int MAX_ALARM_INTERVAL_TIME=60*60;
    public static final int DEF_ALARM_INTERVAL_TIME=60;
    /**
     * The alarm delay shares the 60..3600 second range, but its default is 600 seconds.
     */
    public static final int MIN_ALARM_DELAY_TIME=60;
    public static final int MAX_ALARM_DELAY_TIME=60*60;
    public static final int DEF_ALARM_DELAY_TIME=60*10;
    public static final int DEF_DOWN_REMAINING_TIME=120;

    
    /**
     * Each title is built once during static initialization, so this one reads "Communication Lost
     * Message From Winpower" for the whole run.
     */
    public static final String EMAIL_COMMUNICATION_LOST_TITLE =
    	"Communication Lost Message From " + SVersionClass.getProductName();
    
    
    public static final String EMAIL_COMMUNICATION_RESTORE_TITLE =
    	"Communication Restore Message From " + SVersionClass.getProductName();
    public static final String EMAIL_POWER_FAILURE_TITLE =
    	"Power Failure Message From " + SVersionClass.getProductName();
    public static final String EMAIL_POWER_RESTORE_TITLE =
    	"Power Restore Message From " + SVersionClass.getProductName();
    public static final String EMAIL_BATTERY_LOW_TITLE =
    	"Battery Low Message From " + SVersionClass.getProductName();
    public static final String EMAIL_ALARM_TITLE =
    	"Alarm Message From " + SVersionClass.getProductName();
    public static final String EMAIL_SHUTDOWN_TITLE =
    	"Shutdown Message From " + SVersionClass.getProductName();
    public static final String EMAIL_GENERAL_TITLE =
        "General Message From " + SVersionClass.getProductName();
    
    public static final String DEF_SMTP_SERVER = "mail.vendor.example";
    /**
     * The modem send time ranges over 5..600 seconds, with a default of 20.
     */
    public static final int MIN_MODEM_SEND_TIME = 5;
    public static final int MAX_MODEM_SEND_TIME = 60*10;
    public static final int DEF_MODEM_SEND_TIME = 20;
    public static final String MODEM_DEF_POWER_FAILURE = "";
    public static final String MODEM_DEF_POWER_RESTORE = "";
    public static final String MODEM_DEF_BATTERY_LOW = "";
    public static final String MODEM_DEF_SHUTDOWN = "";
    public static final String SOUND_DEF_POWER_FAILURE = "";
    public static final String SOUND_DEF_BATTERY_LOW = "";
    public static final String SOUND_DEF_POWER_RESTORE = "";
    public static final String SOUND_DEF_ALARM = "";
    public static final String SOUND_DEF_SHUTDOWN = "";
    public static final int DEF_LOST_CHECK_NUMBERS = 3;
    public static final int ABNORMAL_LOST_CHECK_NUMBERS = 10;
    /**
     * The UPS-off time ranges over 60..5940 seconds (99 minutes), with a default of 120.
     */
    public static final int MIN_OFFUPS_TIME=60;
    public static final int MAX_OFFUPS_TIME=60*99;
    public static final int DEF_OFFUPS_TIME = 60*2;
    /**
     * The application-off time ranges over 60..3600 seconds, and its default equals the minimum of
     * 60.
     */
    public static final int MIN_OFFAPP_TIME=60;
    public static final int MAX_OFFAPP_TIME=60*60;
    public static final int DEF_OFFAPP_TIME = 60*1;
    
    /**
     * The send-command range is 100..3000, with a default of 400.
     */
    public static final int MIN_SEND_COMMAND_TIME = 100;
    public static final int MAX_SEND_COMMAND_TIME = 3000;
    public static final int DEF_SEND_COMMAND_TIME = 400;
    /* Screen ------------------------------------------------ */
    public static final String DEF_FONT_NAME = "Serif";
    /**
     * The font size must lie within 6..128, and the default size is 12.
     */
    public static final int DEF_FONT_SIZE = 12;
    public static final int MAX_FONT_SIZE = 128;
    public static final int MIN_FONT_SIZE = 6;
    /* RS232 -------------------------------------------------- */
    public static final int DEF_BAUD_RATE = 2400;
    /**
     * The default baud rate equals the minimum. The four discrete rates double at each step from
     * 2400 to 19200.
     */
    public static final int MIN_BAUD_RATE = 2400;
    public static final int MAX_BAUD_RATE = 19200;
    public static final int BAUD_RATE_2400  = 2400;
    public static final int BAUD_RATE_4800  = 4800;
    public static final int BAUD_RATE_9600  = 9600;
    public static final int BAUD_RATE_19200 = 19200;
    /* Adjust (Calibration) Value ------------------------ */
    public static final int MIN_LOW_FREQ  = 400;
    public static final int MAX_LOW_FREQ  = 490;
    public static final int DEF_LOW_FREQ  = 460;
    public static final int MIN_HIGH_FREQ = 510;
    public static final int MAX_HIGH_FREQ = 600;
    public static final int DEF_HIGH_FREQ = 540;
    /**
     * The low voltage maximum of 219 and the high voltage minimum of 221 leave 220 outside both
     * ranges.
     */
    public static final int MIN_LOW_VOLT  = 80;
    public static final int MAX_LOW_VOLT  = 219;
    public static final int DEF_LOW_VOLT  = 80;
    public static final int MIN_HIGH_VOLT = 221;
    public static final int MAX_HIGH_VOLT = 286;
    public static final int DEF_HIGH_VOLT = 264;
    /**
     * The pager action codes are distinct values from 0 to 4.
     */
    public static final int         PAGER_ACTION_TEST=0;
    public static final int         PAGER_ACTION_BATLOW=1;
    public static final int         PAGER_ACTION_UPSFAIL=2;
    public static final int         PAGER_ACTION_ACFAIL=3;
    public static final int         PAGER_ACTION_OVERLOAD=4;
    /**
     * The pager wait range is 0..120 and has no DEF_ companion.
     */
    public static final int MAX_PAGER_WAIT_TIME = 120;
    public static final int MIN_PAGER_WAIT_TIME = 0;
    public static final int NO_SET= -2;
    public static final int IMMEDIATE_DELAY = 1;

    public static int getDefaultKeepTime(){
    	return 3;
    }
    
    /**
     * Formats the current clock through sutil.dateLongToString2, so each call returns the moment
     * of that call, not a stored value.
     */
    public static String getDefaultStartUseTime(){
    	return sutil.dateLongToString2(System.currentTimeMillis());
    }
    
   /**
    * The SMTP encryption choices are distinct codes: 0 for none, 1 for SSL and 2 for TLS.
    */
   public static final int SMTP_ENCRYPTION_NONE = 0;
   public static final int SMTP_ENCRYPTION_SSL = 1;
   public static final int SMTP_ENCRYPTION_TLS = 2;

   /**
    * Port 25 is the standard SMTP port.
    */
   public static final int SMTP_DEF_PORT = 25;
}
