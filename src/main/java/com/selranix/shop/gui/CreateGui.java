/*
 * Builds the main panel: status labels at the top, the five action buttons in the middle, and the
 * key field, jb6, the setup version, the language selector and the static flag label at the
 * bottom. All three rows share one left-aligned FlowLayout with a 20-pixel gap. frameSetting only
 * packs the frame, so App sets the preferred size first.
 */
package com.selranix.shop.gui;

import com.selranix.shop.gui.update.UpdaterData;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateGui {
	public static JLabel flag = new JLabel();
	
	public static JPanel create(
			JButton jb1, JButton jb2, JButton jb3, JButton jb4, JButton jb5, JLabel l1, JLabel l2, JLabel l3 , JTextField t4,
			JButton jb6,JComboBox<Locale> languageSwitch
			) {
		JPanel panel = new JPanel();
		BorderLayout layout = new BorderLayout();
		panel.setLayout(layout);

		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setHgap(20);
		
		Container c = new Container();
		Dimension d = new Dimension(900, 340);
		c.setMinimumSize(d);
		
		Container c2 = new Container();
		Container c3 = new Container();
		c3.setPreferredSize(new Dimension(900,80));
		
		c2.setMinimumSize(d);
		panel.setSize(d);

		c.setLayout(flowLayout);
		c2.setLayout(flowLayout);
		c3.setLayout(flowLayout);

		// The buttons appear in the order start, backup, restore, update, stop, whatever the field
		// names say.
		c.add(jb1);
		c.add(jb2);
		c.add(jb5);
		c.add(jb3);
		c.add(jb4);

		c2.add(l1);
		c2.add(l2);
		c2.add(l3);
		
		ImageIcon iconkey = new ImageIcon(CreateGui.class.getResource("/data/images/key.png"));
		JLabel key = new JLabel("Key");
		key.setIcon(iconkey);
		
		c3.add(key);
		c3.add(t4);
		t4.setPreferredSize(new Dimension(350,40));
		c3.add(jb6);

		// jb6 becomes visible only if its text was set before this call, as the AppData
		// constructor does in the free and day-366 cases.
		jb6.setVisible(false);
		System.out.println(jb6.getText());
		try {
			String jb6text = jb6.getText();

			if(jb6text!=null&&jb6text.length()>0) {
				jb6.setVisible(true);
			}
		}catch(Exception ee) {

		}

		panel.add(c2, BorderLayout.NORTH);
		panel.add(c, BorderLayout.CENTER);
		
		JLabel lend = new JLabel(UpdaterData.setupversion);
		lend.setPreferredSize(new Dimension(600, 30));
		languageSwitch.setPreferredSize(new Dimension(100, 28));
		
		c3.add(lend);
		c3.add(languageSwitch);
		c3.add(flag);
		panel.add(c3, BorderLayout.SOUTH);


		return panel;
	}

	public static void frameSetting(JFrame f) {
		f.pack();
	}
}
