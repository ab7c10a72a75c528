/*
 * Stand-in for the swingi18n library, which no registry here serves: the members the launcher
 * calls, written from its callers. Texts come from one resource bundle for the current locale.
 */
package org.fseek.simon.swingi18n;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

public class I18nController {
    private static String bundleName;
    private static Locale locale = Locale.getDefault();
    private static final List<Runnable> localeListeners = new CopyOnWriteArrayList<>();

    public static void init(String bundle) {
        bundleName = bundle;
    }

    /**
     * The languages that the bundle has a properties file for.
     */
    public static List<Locale> getSupportedLocales() {
        List<Locale> locales = new ArrayList<>();
        String path = bundleName.replace('.', '/') + "_";
        for (String language : Locale.getISOLanguages()) {
            if (I18nController.class.getClassLoader().getResource(path + language + ".properties") != null) {
                locales.add(new Locale(language));
            }
        }
        return locales;
    }

    public static void setLocale(Locale l) {
        locale = l;
        localeListeners.forEach(Runnable::run);
    }

    public static Locale getLocale() {
        return locale;
    }

    /** The bundle for the current locale; throws when init has not run or no file fits. */
    public static ResourceBundle getBundle() {
        return ResourceBundle.getBundle(bundleName, locale);
    }

    public static void addLocaleListener(Runnable listener) {
        localeListeners.add(listener);
    }
}
