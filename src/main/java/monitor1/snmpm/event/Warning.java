/*
 * Turns one device event into an event-log entry and, for most event ids, into email, SMS, pager,
 * popup and broadcast notices. A caller builds it with the event id, resource key, optional
 * Shutdown and pager action, then sets the device index and evId before run. run builds the
 * messages, logs the event on the calling thread, then submits three tasks to static pools shared
 * by every Warning. The tasks read this instance's message fields when they execute.
 */
package monitor1.snmpm.event;

import manager2.mautil;

import monitor1.Monitor1;
import monitor1.snmpm.RmiDevice;
import monitor1.snmpm.RmiTool;
import monitor1.util;

import santak.log.Debug;
import santak.tool.LevelPool;

import upsshare.sutil;

/**
 * 发送事件
 */
public class Warning implements Runnable, Cloneable {
  public static final int PAGER_ACTION_NO = -1;

  private int epId;
  private String capid;
  private Shutdown shutdown;

  private int pagerAct;

  private int deviceIndex; // 设备Index
  private String deviceIp;
  private String areaName;
  private String deviceName;
  private String serialNo;

  /**
   * Filled in by run and read later by the pooled tasks; null until run executes.
   */
  private String eventMes;
  private String eventMes_en;
  private String area_en;
  private String allMes;
  private String popupMes;

  private int evId;

  /**
   * Static, so every Warning submits to the same three pools: email, SMS, and the remaining
   * actions.
   */
  private static LevelPool smsPool = new LevelPool(1);
  private static LevelPool emailPool = new LevelPool(1);
  private static LevelPool otherPool = new LevelPool(1);

  public Warning(int epId, String capid, Shutdown shutdown, int pagerAct) {
    this.epId = epId;
    this.capid = capid;
    this.shutdown = shutdown;
    this.pagerAct = pagerAct;
  }

  public void setEvId(int evId) {
    this.evId = evId;
  }

  /**
   * Object.clone is shallow, so a copy shares shutdown and all strings with the original.
   */
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException ce) {
      // 出现CloneNotSupportedException是不可能的
      return null;
    }
  }

  public int getEpId() {
    return this.epId;
  }

  /**
   * Caches device details at call time instead of looking them up in run, so call this before run;
   * otherwise messages are built from null fields.
   */
  public void setDeviceIndex(int devIndex) {
    this.deviceIndex = devIndex;
    this.deviceIp = RmiDevice.getDeviceIp(devIndex);
    this.areaName = RmiDevice.getAreaName(devIndex);
    this.area_en = RmiDevice.getArea_en_Name(devIndex);
    this.deviceName = RmiDevice.getDeviceName(devIndex);
    int bufferIndex = RmiDevice.getBufIndex(devIndex);
    this.serialNo = RmiTool.getDataString(4183, bufferIndex);
  }

  public int getDeviceIndex() {
    return this.deviceIndex;
  }

  public String getDeviceIp() {
    return this.deviceIp;
  }

  public String getAreaName() {
    return this.areaName;
  }

  public String getDeviceName() {
    return this.deviceName;
  }

  public void run() {
    Debug.out.println("Warning run,ip=" + this.deviceIp + ",deviceIndex=" +
                      this.deviceIndex + ",epid=" + this.epId);
    eventMes = util.mgetResourceMsg(this.capid);
    eventMes_en = util.tool.getEnglishResourceMsg(this.capid);
    String str_in = util.mgetResourceMsg("EVENT_UPSINPORT");

    // An empty localized text falls back to the raw capid key.
    if (eventMes.length() == 0) {
      eventMes = this.capid;
    }

    allMes = Warning.getTransferUPS(eventMes,
                                    this.deviceName + "(" + this.deviceIp +
                                    ")" + str_in + this.areaName);

    popupMes = Warning.getTransferUPS(eventMes,
                                      this.deviceName + "(" + this.deviceIp + "," +
                                      this.serialNo + ")" + str_in +
                                      this.areaName);

    this.writeEvent();

    // events 91-94 are only logged, not dispatched
    if ( (this.epId != 91) &&
        (this.epId != 92) &&
        (this.epId != 93) &&
        (this.epId != 94)) {
      // The inner tasks read this Warning's fields when they run, so changing the instance after
      // run alters queued messages.
      emailPool.submit(new EmailTask());
      //Send SMS
      smsPool.submit(new SmsTask());

      otherPool.submit(new OtherTask());
    }
  }

  /**
   * 取得转移UPS到液晶接口消息
   *
   * @param eventMes 简中事件消息
   * @return 转接后的可供液晶模块使用的警告信息
   */
  public static String getTransferUPS(String eventMes, String deviceName) {
    String alias = "UPS";
    int devicePos = eventMes.indexOf(alias);

    // Only the first "UPS" is replaced; without one, as in "Battery low", the device text is
    // prefixed: "R1(...) Battery low".
    if (devicePos >= 0) {
      return eventMes.substring(0, devicePos) + deviceName +
          eventMes.substring(devicePos+alias.length(), eventMes.length());
    } else {
      return deviceName + " " + eventMes;
    }
  }

  public void writeEvent() {
    RmiTool.uSNMPEventLog(this.area_en, this.deviceName, this.deviceIp, this.eventMes,
                         this.evId);
  }

//被工作线程调用
  public void sendPager() {
    // PAGER_ACTION_NO or any negative action disables paging; otherwise the per-event setting
    // under key 320 must equal 1.
    if (this.pagerAct < 0) {
      return;
    }
    int tmpInt = util.tool.cclgetDataInt(Monitor1.osName,
                                         320, this.epId,
                                         0);
    if (tmpInt == 1) {
      util.tool.SendPager(this.pagerAct);
    }
  }

  //液晶弹出警告开关
    /**设置tab3.panel1
       * cclpopupwarn:
       * privilege :0 DISABLE 1: ENABLE
       * duration  :  SECOND
       * eventlevel:严重程度 NOTIF,INFO,WARN,FATAL -->> 1,2,3,4
       * message: "[%d,%d,#duration,%d]%s"privilege,eventlevel,message
       * track :1: ignore overwrite : ignore the old message display the new message ;
       *       :0  overwrited       : replace the old message with new message
       */

  public void popupWarn() {
    // Only when the per-event setting under key 323 is 1; the text is "[1,1,0,level]", a timestamp
    // formatted by setting 1102, then popupMes.
    int tmpInt = util.tool.cclgetDataInt(Monitor1.osName,
                                         323,
                                         this.epId, 0);
    if (tmpInt == 1) {
      long tmpLong = System.currentTimeMillis();
      String popupHolder = sutil.tool.dateLongToString(util.tool.cclgetDataInt(Monitor1.osName,
          1102, -1, 0), tmpLong, 3, 0);

      String msg = "[1,1,0," + mautil.getEventLevel(this.epId) + "]" + popupHolder + " " + this.popupMes;
      util.tool.cclsetUPSInfoData(Monitor1.osName,
                                  141, 0,
                                  msg, 0, 0, 0, 0, 0);
    }
  }

//广播发送消息至添加客户端，主要用户异常恢复的发送提醒
  public void broadcastMsg() {
    // Built from English texts only, unlike allMes.
    String str_in_en = util.tool.getEnglishResourceMsg("EVENT_UPSINPORT");
    String tran_all_en =  Warning.getTransferUPS(this.eventMes_en,
                          this.deviceName + "(" + this.deviceIp + ")" +
                          str_in_en + this.area_en);
    Debug.out.println("broadcast english=" + tran_all_en);
    util.tool.mBroadcastMsg(Monitor1.osName, tran_all_en,
                            3000);
  }

  private class EmailTask implements Runnable {
    public void run() {
      // Exceptions are printed and swallowed so the pool task ends normally.
      try {
        util.tool.sendEMail2(eventMes, allMes, epId,
                             false);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  private class SmsTask implements Runnable {
    public void run() {
      util.tool.SendSMS(allMes, epId);
    }
  }

  private class OtherTask implements Runnable {
    public void run() {
      util.tool.sendMessage(Monitor1.osName, allMes, epId);
      sendPager();
      popupWarn();
      broadcastMsg();

      // Runs last and receives this whole Warning, whose getters expose epId and the device
      // details.
      if (shutdown != null) {
        shutdown.processShutdown(Warning.this);
      }
    }
  }

}
