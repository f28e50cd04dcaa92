package monitor1.snmpm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import monitor1.Monitor1;

import santak.log.Debug;

/**
 * The network UPS cards of SNMPCFG.CSV, one a line: ip,port,area,area_en,name. Card i (from 0)
 * keeps its data in buffer i+1.
 */
public class RmiDevice {
  private static Vector devices = new Vector();

  public static void loadDevices(String fileName) {
    devices = readRows(fileName);
  }

  /** The lines of a CSV file of ours (SNMPCFG.CSV, UPSPILOT.TRA) that hold five fields or more. */
  static Vector readRows(String fileName) {
    Vector rows = new Vector();
    try {
      BufferedReader in = new BufferedReader(new FileReader(fileName));
      String line;
      while ((line = in.readLine()) != null) {
        String[] fields = line.split(",", -1);
        if (fields.length >= 5) rows.add(fields);
      }
      in.close();
    }
    catch (IOException e) {
      Debug.out.println(fileName + ": " + e);
    }
    return rows;
  }

  /** The card at the ip, or -1 when none is listed there. */
  public static int findDevice(String ip) {
    for (int i = 0; i < devices.size(); i++) {
      if (getDeviceIp(i).equals(ip)) return i;
    }
    return -1;
  }

  private static String getField(int devIndex, int field) {
    return ((String[]) devices.get(devIndex))[field].trim();
  }

  public static String getDeviceIp(int devIndex) {
    return getField(devIndex, 0);
  }

  public static int getDevicePort(int devIndex) {
    return Monitor1.toInt(getField(devIndex, 1), 161);
  }

  public static String getAreaName(int devIndex) {
    return getField(devIndex, 2);
  }

  public static String getArea_en_Name(int devIndex) {
    return getField(devIndex, 3);
  }

  public static String getDeviceName(int devIndex) {
    return getField(devIndex, 4);
  }

  public static int getBufIndex(int devIndex) {
    return devIndex + 1;
  }
}
