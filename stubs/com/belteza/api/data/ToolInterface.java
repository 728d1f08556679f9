/*
 * Stand-in for the host application's API (not to be had): the tool service type.
 */
package com.belteza.api.data;

/**
 * A tool that a bundle registers as a service for the host to show.
 */
public interface ToolInterface {

    /**
     * Turns the tool on or off.
     *
     * @param newValue true to turn it on
     */
    void setActive(boolean newValue);

    /**
     * Returns the licence the tool needs, or an empty string for none.
     *
     * @return the licence
     */
    String getLicense();
}
