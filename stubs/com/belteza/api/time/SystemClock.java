/*
 * Stand-in for the host application's API (not to be had): the application's clock.
 */
package com.belteza.api.time;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The application's clock: either the current time or a time set by hand, in a time zone. Each change notifies
 * the listeners.
 */
public class SystemClock {

    private static final GregorianCalendar calendar = new GregorianCalendar();
    private static final PropertyChangeSupport listeners = new PropertyChangeSupport(SystemClock.class);
    private static boolean useCurrentTime = true;

    /**
     * Adds a listener to the clock's changes.
     *
     * @param listener the listener
     */
    public static void addTimeChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    /**
     * Sets the clock's time.
     *
     * @param time milliseconds since the epoch
     */
    public static void setTime(long time) {
        calendar.setTimeInMillis(time);
        fireTimeChange();
    }

    /**
     * Sets the clock's time zone.
     *
     * @param timeZoneId a time zone ID
     */
    public static void setTimeZone(String timeZoneId) {
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        fireTimeChange();
    }

    /**
     * Turns the use of the current time on or off.
     *
     * @param use true to follow the current time
     */
    public static void useCurrentTime(boolean use) {
        useCurrentTime = use;
        fireTimeChange();
    }

    /**
     * Tells whether the clock follows the current time.
     *
     * @return true if it does
     */
    public static boolean isUseCurrentTime() {
        return useCurrentTime;
    }

    /**
     * Returns the clock's live calendar, first set to now while the current time is in use.
     *
     * @return the calendar
     */
    public static GregorianCalendar getGregorianCalendar() {
        if (useCurrentTime) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        return calendar;
    }

    private static void fireTimeChange() {
        listeners.firePropertyChange("time", null, calendar.getTimeInMillis());
    }
}
