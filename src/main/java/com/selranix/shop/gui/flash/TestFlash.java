package com.selranix.shop.gui.flash;

import com.solratia.client.impl.SplashDemo;

public class TestFlash
{
	/**
	 * Shows the splash for about five seconds, then closes it.
	 */
	public static void main(String[] args)
	{
		SplashDemo t = new SplashDemo();
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		t.close();
	}
}
