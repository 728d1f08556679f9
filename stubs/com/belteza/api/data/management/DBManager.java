/*
 * Stand-in for the host application's API (not to be had): the open project, kept in memory.
 */
package com.belteza.api.data.management;

/**
 * Holds the project that is open.
 */
public class DBManager {

    private static DBProject currentProject = new DBProject();

    /**
     * Returns the open project.
     *
     * @return the project
     */
    public static DBProject getCurrentProject() {
        return currentProject;
    }

    /**
     * Opens a new, empty project in place of the current one.
     */
    public static void newProject() {
        currentProject = new DBProject();
    }
}
