/*
 * Stand-in for the host application's API (not to be had): the base class of tools.
 */
package com.belteza.api.data;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;

/**
 * Base of a tool: its name, icon, active state and the listeners to its properties.
 */
public abstract class BasicTool implements ToolInterface {

    protected String name;
    protected ImageIcon icon;
    protected boolean active = false;
    protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    /**
     * Creates a tool.
     *
     * @param name the tool's name
     * @param icon the tool's icon
     * @param firstFlag a display flag of the host's, unused by this stand-in
     * @param secondFlag a display flag of the host's, unused by this stand-in
     */
    public BasicTool(String name, ImageIcon icon, boolean firstFlag, boolean secondFlag) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * Adds a listener to the tool's properties, such as "active".
     *
     * @param listener the listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }
}
