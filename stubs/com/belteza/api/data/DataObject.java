/*
 * Stand-in for the host application's API (not to be had): a data object that bundles register as a service.
 */
package com.belteza.api.data;

import com.belteza.api.time.ZonedTime;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A loaded data object with a start and an end time, each of which may be enabled.
 */
public class DataObject {

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private ZonedTime startTime;
    private ZonedTime endTime;
    private boolean startTimeEnabled;
    private boolean endTimeEnabled;

    /**
     * Returns the start time.
     *
     * @return the start time
     */
    public ZonedTime getStartTime() {
        return startTime;
    }

    /**
     * Returns the end time.
     *
     * @return the end time
     */
    public ZonedTime getEndTime() {
        return endTime;
    }

    /**
     * Tells whether the start time is in use.
     *
     * @return true if it is
     */
    public boolean getStartTimeEnabled() {
        return startTimeEnabled;
    }

    /**
     * Tells whether the end time is in use.
     *
     * @return true if it is
     */
    public boolean getEndTimeEnabled() {
        return endTimeEnabled;
    }

    /**
     * Sets the start time and fires "Object_Time".
     *
     * @param time the start time
     */
    public void setStartTime(ZonedTime time) {
        startTime = time;
        fireTimeChange();
    }

    /**
     * Sets the end time and fires "Object_Time".
     *
     * @param time the end time
     */
    public void setEndTime(ZonedTime time) {
        endTime = time;
        fireTimeChange();
    }

    /**
     * Turns the start time on or off and fires "Object_Time".
     *
     * @param enabled true to use the start time
     */
    public void setStartTimeEnabled(boolean enabled) {
        startTimeEnabled = enabled;
        fireTimeChange();
    }

    /**
     * Turns the end time on or off and fires "Object_Time".
     *
     * @param enabled true to use the end time
     */
    public void setEndTimeEnabled(boolean enabled) {
        endTimeEnabled = enabled;
        fireTimeChange();
    }

    /**
     * Adds a listener to the object's properties.
     *
     * @param listener the listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    /**
     * Removes a listener to the object's properties.
     *
     * @param listener the listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    private void fireTimeChange() {
        pcs.firePropertyChange("Object_Time", null, this);
    }
}
