/*
 * Stand-in for the host application's API (not to be had): a panel to pick a date, a time and a time zone.
 */
package com.belteza.api.time;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A date and time spinner over a time zone box. Each edit by the user and each call of setTime or setTimeZone
 * notifies the listeners once.
 */
public class TimePanel extends JPanel {

    private final GregorianCalendar calendar;
    private final PropertyChangeSupport timeListeners = new PropertyChangeSupport(this);
    private final SpinnerDateModel dateModel = new SpinnerDateModel();
    private final JSpinner spinner = new JSpinner(dateModel);
    private final JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm:ss.SSS");
    private final JComboBox<String> zoneBox = new JComboBox<String>(TimeZone.getAvailableIDs());
    /**
     * Set while the controls are brought in line with the calendar, so that doing so is not taken for an edit.
     */
    private boolean updating = false;

    /**
     * Creates a time panel.
     *
     * @param timeZoneId the ID of the time zone it starts in
     */
    public TimePanel(String timeZoneId) {
        super(new BorderLayout());
        calendar = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));
        spinner.setEditor(dateEditor);
        showCalendar();
        add(spinner, BorderLayout.CENTER);
        add(zoneBox, BorderLayout.SOUTH);

        dateModel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (!updating) {
                    calendar.setTime(dateModel.getDate());
                    fireTimeChange();
                }
            }
        });
        zoneBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!updating) {
                    calendar.setTimeZone(TimeZone.getTimeZone((String) zoneBox.getSelectedItem()));
                    showCalendar();
                    fireTimeChange();
                }
            }
        });
    }

    /**
     * Returns the panel's live calendar.
     *
     * @return the calendar
     */
    public GregorianCalendar getCalendar() {
        return calendar;
    }

    /**
     * Returns the panel's time zone.
     *
     * @return a time zone ID
     */
    public String getTimeZone() {
        return calendar.getTimeZone().getID();
    }

    /**
     * Sets the time.
     *
     * @param time milliseconds since the epoch
     */
    public void setTime(long time) {
        calendar.setTimeInMillis(time);
        showCalendar();
        fireTimeChange();
    }

    /**
     * Sets the time zone, keeping the instant.
     *
     * @param timeZoneId a time zone ID
     */
    public void setTimeZone(String timeZoneId) {
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        showCalendar();
        fireTimeChange();
    }

    /**
     * Adds a listener to the panel's time changes.
     *
     * @param listener the listener
     */
    public void addTimeChangeListener(PropertyChangeListener listener) {
        timeListeners.addPropertyChangeListener(listener);
    }

    private void showCalendar() {
        updating = true;
        dateEditor.getFormat().setTimeZone(calendar.getTimeZone());
        dateModel.setValue(calendar.getTime());
        zoneBox.setSelectedItem(getTimeZone());
        updating = false;
    }

    private void fireTimeChange() {
        timeListeners.firePropertyChange("time", null, calendar.getTimeInMillis());
    }
}
