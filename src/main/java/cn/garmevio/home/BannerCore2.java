/*
 * Splits a command string into a name and parameter list and runs it through
 * PocoCamera.main.executeCommand.
 */
package cn.garmevio.home;

import java.util.ArrayList;

import my.zaldeZo.PocoCamera;

public class BannerCore2 {
	public static void ExecuteCommand(String cmdStr)
	{
		if(cmdStr != null)
		{
			int pos = -1;
			String cmd = null;
			ArrayList<String> params = new ArrayList<String>();
			pos = cmdStr.indexOf("://");
			if(pos > -1) cmd = cmdStr.substring(0, pos);
			pos = (pos > -1) ? pos + 3 : 0;
			if(pos < cmdStr.length())
			{
				if(cmdStr.charAt(pos) == '?') pos++;
				String temp = cmdStr.substring(pos);
				if(temp != null)
				{
					String[] arr = temp.split("&");
					for(int i = 0; i < arr.length; i++)
					{
						params.add(arr[i]);
					}
				}
			}
	    	PocoCamera.main.executeCommand(cmd, params);
		}
	}

}
