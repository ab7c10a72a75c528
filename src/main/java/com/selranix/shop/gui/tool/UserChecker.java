package com.selranix.shop.gui.tool;

import java.util.prefs.Preferences;

public class UserChecker
{
	/**
	 * Only an administrator (root on Linux) may write the system preferences root, so a trial
	 * write tells.
	 */
	public static boolean isAdmin()
	{
		Preferences prefs = Preferences.systemRoot();
		try
		{
			prefs.put("launcher.admin.check", "1");
			prefs.remove("launcher.admin.check");
			prefs.flush();
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}
}
