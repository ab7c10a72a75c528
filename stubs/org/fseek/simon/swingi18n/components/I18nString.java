/*
 * Stand-in for the swingi18n library (see I18nController): a text that is translated when read.
 */
package org.fseek.simon.swingi18n.components;

public class I18nString {
    private final String key;

    public I18nString(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return I18nTool.translate(key);
    }
}
