/*
 * Stand-in for the host application's API (not to be had): a project whose values are kept in memory.
 */
package com.belteza.api.data.management;

import java.util.HashMap;
import java.util.Map;

/**
 * A project: named values that the tools save and load.
 */
public class DBProject {

    private final Map<String, String> properties = new HashMap<String, String>();

    /**
     * Sets a value.
     *
     * @param key the key
     * @param value the value
     */
    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    /**
     * Returns a value.
     *
     * @param key the key
     * @return the value, or null if the key is missing
     */
    public String getProperty(String key) {
        return properties.get(key);
    }
}
