/*
 * Gives six buttons their component names and one 22-point serif font; the argument order differs
 * from the name order, so jb5 becomes restore and jb3 update.
 */
package com.selranix.shop.gui.setting;

import java.awt.Font;

import javax.swing.JButton;

public class Setting
{ 
	
	public static void setFontText(JButton jb1,JButton jb2,JButton jb5,JButton jb3,JButton jb4,JButton jb6)
	{
		Font f = new Font(Font.SERIF, Font.PLAIN, 22);
		jb1.setName("start");
		jb2.setName("backup");
		jb5.setName("restore");
		jb3.setName("update");
		jb4.setName("stop");
		jb6.setName("downloadactive");
		
		jb1.setFont(f);
		jb2.setFont(f);
		jb3.setFont(f);
		jb4.setFont(f);
		jb5.setFont(f);
		jb6.setFont(f);
	}
}
