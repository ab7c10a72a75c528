/*
 * Stand-in for the swingi18n library (see I18nController): a key resolves in the bundle, and a key
 * that the bundle lacks translates to itself.
 */
package org.fseek.simon.swingi18n.components;

import org.fseek.simon.swingi18n.I18nController;

public class I18nTool {

    public static String translate(String key) {
        try {
            return I18nController.getBundle().getString(key);
        } catch (RuntimeException e) {
            return key;
        }
    }
}
