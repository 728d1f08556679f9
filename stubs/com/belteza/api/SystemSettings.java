/*
 * Stand-in for the host application's API (not to be had): the edition check. It answers false; only a test's
 * own call of setProfessional turns it on.
 */
package com.belteza.api;

/**
 * The settings of the running application.
 */
public class SystemSettings {

    private static boolean professional = false;

    /**
     * Tells whether the application runs in professional mode.
     *
     * @return true in professional mode
     */
    public static boolean isProfessional() {
        return professional;
    }

    /**
     * Sets professional mode; for tests' own calls only.
     *
     * @param value true for professional mode
     */
    public static void setProfessional(boolean value) {
        professional = value;
    }
}
