/*
 * Base frame that fills a locale combo box, applies the stored or chosen locale, and installs a
 * menu bar whose actions land on abstract hooks. Subclasses implement exit, restart, backup,
 * restore and update, and the inner MenuFrame routes each menu action to them. changeFlag shows
 * the locale's flag on the shared CreateGui.flag label.
 */
package com.selranix.shop.gui;

import com.selranix.shop.gui.menu.CustomMenu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import library.PublicData;

import org.fseek.simon.swingi18n.I18nController;
import org.fseek.simon.swingi18n.components.I18nFrame;
import org.fseek.simon.swingi18n.components.I18nString;

@SuppressWarnings("serial")
public abstract class LanguageFrame extends I18nFrame
{

	public LanguageFrame()
	{
		super();
	}

	public LanguageFrame(String title)
	{
		super(title);
	}

	/**
	 * Each hook forwards to the outer frame's method, and getFrame hands the menu this frame as
	 * the dialog parent.
	 */
	protected class MenuFrame extends CustomMenu
	{

		@Override
		protected void exit(boolean quit)
		{
			// The incoming quit flag is ignored; the outer exit always receives true.
			LanguageFrame.this.exit(true);
		}

		@Override
		protected void backup()
		{
			LanguageFrame.this.backup();
		}

		@Override
		protected void restore()
		{
			LanguageFrame.this.restore();
		}

		@Override
		protected void update(boolean auto)
		{
			LanguageFrame.this.update(auto);
		}

		@Override
		protected void restart()
		{
			LanguageFrame.this.restart();
		}

		@Override
		protected JFrame getFrame()
		{
			return LanguageFrame.this;
		}
	}

	protected abstract void exit(boolean quit);

	protected abstract void restart();

	protected abstract void backup();

	protected abstract void restore();

	protected abstract void update(boolean auto);

	/**
	 * Items are added before the listener exists, so the automatic selection of the first item
	 * fires nothing; the later setSelectedItem does fire the listener when the stored locale is
	 * not the first item, which saves the same value again.
	 */
	public void addCustomComponent(JComboBox<Locale> languageSwitch, JLabel l1, JLabel l2, JLabel l3, AppData.Updater updater)
	{
		System.out.println("addCustomComponent");

		for (Locale l : I18nController.getSupportedLocales())
		{
			System.out.println(l.toString());
			languageSwitch.addItem(l);
		}

		languageSwitch.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// The DESELECTED event for the previous item is skipped, so each switch is handled
				// once.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					Locale lang = (Locale) e.getItem();
					System.out.println(lang.getDisplayCountry() + "/" + lang.getDisplayLanguage());

					String s = lang.toString();
					System.out.println("defaultlang " + s);
					I18nController.setLocale(lang);
					// Saving immediately means the next start reads this locale back.
					PublicData.config.change("defaultlang", s);
					PublicData.config.save();
					// The I18nString is built after setLocale, so the title resolves in the new
					// language.
					I18nString title = new I18nString("title");
					l1.setText(updater.getVersion());
					l2.setText(updater.useTime());
					l3.setText(updater.conlai());
					LanguageFrame.this.setTitle(title.toString());
					changeFlag(lang);
				}
			}
		});
		String defaultLang = PublicData.config.getString("defaultlang");
		// The stored string is Locale.toString(), e.g. vi or vi_VN.
		Locale la = Locale.forLanguageTag(defaultLang.replace('_', '-'));
		I18nController.setLocale(la);
		// Selecting the controller's current locale rather than la keeps the combo box matched to
		// what the controller actually holds.
		Locale l = I18nController.getLocale();

		languageSwitch.setSelectedItem(l);
		changeFlag(l);
		System.out.println(PublicData.config.getString("defaultlang"));
		l1.setText(updater.getVersion());
		l2.setText(updater.useTime());
		l3.setText(updater.conlai());
		// setJMenuBar replaces any earlier bar, so each call builds a fresh menu.
		setJMenuBar(new MenuFrame());
	}

	protected void changeFlag(Locale l)
	{
		try
		{
			// A locale such as vi_VN maps to data/countries/vi_VN.png; a missing resource yields a
			// null URL, ImageIcon throws, and the catch leaves the old icon in place.
			URL imageURL = getClass().getClassLoader().getResource("data/countries/" + l.toString() + ".png");
			ImageIcon icon = new ImageIcon(imageURL);
			CreateGui.flag.setIcon(icon);
		} catch (Exception e)
		{

		}

	}

}
