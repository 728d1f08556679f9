/*
 * Stand-in for the host application's API (not to be had): the service properties of toolbar tools.
 */
package com.belteza.api;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Helpers for bundles that add to the application.
 */
public class Api {

    /**
     * Service property naming the toolbar a tool goes on.
     */
    public static final String TOOLBAR = "toolbar";

    /**
     * Service property holding the toolbar flag a tool was registered with.
     */
    public static final String TOOLBAR_FLAG = "toolbar.flag";

    /**
     * Returns the service properties under which the host puts a tool on a toolbar.
     *
     * @param toolbar the toolbar's name
     * @param flag the toolbar flag
     * @return the properties to register the tool service with
     */
    public static Dictionary<String, Object> addToolbarComponent(String toolbar, boolean flag) {
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put(TOOLBAR, toolbar);
        properties.put(TOOLBAR_FLAG, flag);
        return properties;
    }
}
