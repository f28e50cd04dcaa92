/*
 * Runs forever, polling slot 152 of the shared server object every 200 ms. When the slot holds 1,
 * it calls SaveAndQuit(1) and then writes 0 back. Any exceptions are discarded.
 */
package trayicon2;

import monitor1.ShareMemFuns;

public class ShutdownSaveFileThread extends Thread{
	
	public void run(){
	   int iSaveFile = 0;
	   while (true)
	   {
		   try{
		     // slot 152 holds the system shutdown flag; 1 requests save and quit
		     iSaveFile = TrayIcon2.myServerObject.getDataInt(TrayIcon2.osName,152,-1, 0);
		     if (iSaveFile == 1) {
		    	 ShareMemFuns.SaveAndQuit(1);
		    	 
		    	 // Clearing the flag keeps the next poll from triggering the save again.
		    	 TrayIcon2.myServerObject.setData(TrayIcon2.osName, 152, 0,"",-1L, 0);
		     }
	     }catch(Exception e){}
	     
	     try{
		     Thread.sleep(200);
	     }catch(Exception ee){}
	   }
	}
	
}
