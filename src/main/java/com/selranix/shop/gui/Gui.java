/*
 * Launches the application: a static initializer prefers IPv4 and loads a native library before
 * main runs, and main starts the background tasks and the window only when UserChecker.isAdmin
 * passes.
 */
package com.selranix.shop.gui;

import com.selranix.shop.gui.tool.UserChecker;

import datetime.ScheduledTasks;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Gui
{
	static
	{
		try
		{
			System.setProperty("java.net.preferIPv4Stack", "true");
			// A missing native library is swallowed, so startup continues without it.
			System.loadLibrary("javatool-cb");
		}
		catch (Exception | UnsatisfiedLinkError e)
		{

		}
	}

	public static void main(String[] args)
	{
		if (UserChecker.isAdmin())
		{
			new CheckProcess().start();
			new ScheduledTasks().start();
			new App().show();
		} else 
		{
			System.out.println("please run as Administrator");
			JFrame f = new JFrame();
			// The throwaway frame only parents the dialog and is disposed once the dialog closes.
			JOptionPane.showMessageDialog(f,"Vui lòng chạy bằng quyền administrator","Có lỗi",JOptionPane.PLAIN_MESSAGE);
			f.dispose();
		}
	}

}
