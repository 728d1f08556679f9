/*
 * Stand-in for the host application's API (not to be had): reads a tool's language file from the classpath.
 */
package com.belteza.api;

import java.util.ResourceBundle;

/**
 * Gives the texts of the language files that the tools ship.
 */
public class Language {

    /**
     * Returns the text of a key from a language file.
     *
     * @param file the language file's name, read from the classpath as file.properties
     * @param key the key of the text
     * @return the text
     */
    public static String getTranslatedText(String file, String key) {
        return ResourceBundle.getBundle(file).getString(key);
    }
}
