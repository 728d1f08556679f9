/*
 * Stand-in for the host application's API (not to be had): an object saved and loaded with the project.
 */
package com.belteza.api.data.management;

/**
 * A service whose state is kept in the project.
 */
public interface DBProjectObject {

    /**
     * Called when the project is saved.
     */
    void save();

    /**
     * Called when the project is loaded.
     */
    void load();

    /**
     * Called when a new project is created.
     */
    void reset();
}
