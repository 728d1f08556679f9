/*
 * Builds a four-tab panel for system time, a seconds slider, and start and end time panels, and
 * keeps the slider range, the system clock and the loaded data objects' times in step. Edits on
 * the start or end panel update the startTime and endTime fields, keep end after start, and
 * rebuild the slider range. Moving the slider turns the slider position into a time and pushes it
 * to SystemClock. A service tracker collects DataObject services, and while tracking is on,
 * adjustSlider moves the start and end panels to the earliest and latest enabled object times.
 */
package com.belteza.timeslider;

import com.belteza.api.Language;
import com.belteza.api.data.DataObject;
import com.belteza.api.time.SystemClock;
import com.belteza.api.time.TimePanel;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * SliderPanel holds the system time controls, a time slider and the start and end time panels. The slider range follows the
 * start and end panels and, if tracking is enabled, the times of the loaded data objects.
 */
public class SliderPanel extends javax.swing.JPanel {

    /**
     * Mirrors of the start and end panels in epoch milliseconds, starting 100 ms apart; the slider
     * maps its position relative to startTime.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime = System.currentTimeMillis() + 100;
    private TimePanel stPan, enPan;
    private ChangeListener sliderListener;
    private final ServiceTracker dataObjectTracker;
    /**
     * Written by tracker callbacks and read by adjustSlider; a copy-on-write list lets a loop run
     * over a snapshot while objects are added or removed.
     */
    private final CopyOnWriteArrayList<DataObject> loadedObjects = new CopyOnWriteArrayList<DataObject>();
    private final PropertyChangeListener objectTimeListener;

    /**
     * Construct a time slider panel.
     *
     * @param context
     * @param start
     * @param end
     * @param systemPanel
     */
    public SliderPanel(final BundleContext context, TimePanel start, TimePanel end, JPanel systemPanel) {
        // Must run first, because every Swing field used below is created there.
        initComponents();
        // Tab indices 0 to 3 follow the order in which initComponents adds the System, Slider,
        // Start and End tabs.
        timeTabPanel.setTitleAt(0, Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "system"));
        timeTabPanel.setTitleAt(1, Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "slider"));
        timeTabPanel.setTitleAt(2, Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "start"));
        timeTabPanel.setTitleAt(3, Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "end"));
        trackCheckBox.setText(Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "track"));

        timeSlider.setOrientation(JSlider.VERTICAL);
        timeTabPanel.setTabPlacement(JTabbedPane.TOP);

        systemTimePanel.add(systemPanel, BorderLayout.NORTH);

        // Create Start and End Controllers;
        stPan = start;
        enPan = end;
        // Sends the initial fields to the panels so both sides agree before any listener is
        // attached.
        stPan.setTime(startTime);
        enPan.setTime(endTime);

        startPanel.add(stPan, BorderLayout.NORTH);
        endPanel.add(enPan, BorderLayout.NORTH);

        timeField.setText(SystemClock.getGregorianCalendar().getTime().toString());

        // Add a listner to the start and end panels;
        stPan.addTimeChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Stops slider events while the range is rebuilt, so changing the slider bounds
                // does not push a time to the system clock.
                timeSlider.removeChangeListener(sliderListener);
                startTime = stPan.getCalendar().getTimeInMillis();
                // Keeps the range non-empty: a start at or after the end drags the end to 100 ms
                // past the new start.
                if (startTime >= endTime) {
                    endTime = startTime + 100;
                    enPan.setTime(endTime);
                }
                configureSlider();
            }
        });

        enPan.addTimeChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                timeSlider.removeChangeListener(sliderListener);
                endTime = enPan.getCalendar().getTimeInMillis();
                // The same rule from the other side: an end at or before the start pulls the start
                // to 100 ms before the end.
                if (endTime <= startTime) {
                    startTime = endTime - 100;
                    stPan.setTime(startTime);
                }
                configureSlider();
            }
        });

        sliderListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {

                // Convert the slider position to milliseconds and set it on the system clock.
                SystemClock.useCurrentTime(false);
                // The slider counts whole seconds from startTime, so a value of 30 with startTime
                // 1,000,000 gives 1,030,000 ms; the cast to long comes before the multiply, so
                // large slider values do not overflow int arithmetic.
                long timeVal = (long) timeSlider.getValue() * 1000 + startTime;
                SystemClock.setTime(timeVal);
                // Update the time field.
                timeField.setText(SystemClock.getGregorianCalendar().getTime().toString());
            }
        };

        timeSlider.addChangeListener(sliderListener);

        // Reacts only to "Object_Time" changes and only while the track box is ticked; every other
        // property change is ignored.
        objectTimeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("Object_Time") && trackCheckBox.isSelected()) {
                    adjustSlider();
                }
            }
        };

        // Add tracker to monitor the data object availability;
        dataObjectTracker = new ServiceTracker(context, DataObject.class.getName(), new ServiceTrackerCustomizer() {

            @Override
            public Object addingService(ServiceReference sr) {
                // The object is fetched, used to register the listener, then released at once, and
                // it is still returned so the tracker keeps tracking this reference.
                Object obj = context.getService(sr);
                if (obj instanceof DataObject) {
                    loadedObjects.add((DataObject) obj);
                    ((DataObject) obj).addPropertyChangeListener(objectTimeListener);
                    if (isAutoTracking()) {
                        adjustSlider();
                    }

                }
                context.ungetService(sr);
                return obj;
            }

            @Override
            public void modifiedService(ServiceReference sr, Object t) {
            }

            @Override
            public void removedService(ServiceReference sr, Object t) {
                // Fetches the service again instead of using the tracked object t, so the same
                // instance is removed from the list and loses its listener.
                Object obj = context.getService(sr);
                if (obj instanceof DataObject) {
                    loadedObjects.remove(obj);
                    ((DataObject) obj).removePropertyChangeListener(objectTimeListener);
                    if (isAutoTracking()) {
                        adjustSlider();
                    }
                }
                context.ungetService(sr);
            }
        });

        // Tracking begins only here, after every listener it may call has been built.
        dataObjectTracker.open();
    }

    /**
     * Scans each loaded object's enabled start and end times for the lowest and highest. Each new
     * extreme is written straight to the matching panel, along with its time zone. The range
     * reaches the slider only through those panel updates.
     */
    private void adjustSlider() {
        // First find the last and first start and end times of the data objects.
        long start = Long.MAX_VALUE;
        // With no objects or no enabled times, neither test is ever true and both panels stay
        // unchanged; a single enabled time can set both start and end.
        long end = 0;
        for (DataObject obj : loadedObjects) {
            if(obj.getStartTimeEnabled()) {
                if (obj.getStartTime().getTime() < start) {
                    start = obj.getStartTime().getTime();
                    stPan.setTimeZone(obj.getStartTime().getTimeZone());
                    stPan.setTime(obj.getStartTime().getTime());
                } 
                if (obj.getStartTime().getTime() > end) {
                    end = obj.getStartTime().getTime();
                    enPan.setTimeZone(obj.getStartTime().getTimeZone());
                    enPan.setTime(obj.getStartTime().getTime());
                }
            }
            
            if(obj.getEndTimeEnabled()) {
                if (obj.getEndTime().getTime() < start) {
                    start = obj.getEndTime().getTime();
                    stPan.setTimeZone(obj.getEndTime().getTimeZone());
                    stPan.setTime(obj.getEndTime().getTime());
                } 
                if (obj.getEndTime().getTime() > end) {
                    end = obj.getEndTime().getTime();
                    enPan.setTimeZone(obj.getEndTime().getTimeZone());
                    enPan.setTime(obj.getEndTime().getTime());
                }
            }
        }
    }

    private void configureSlider() {
        // Detached while the range changes and attached once, also when a start or end change drags
        // the other panel and both listeners get here.
        timeSlider.removeChangeListener(sliderListener);
        timeSlider.setMinimum(0);
        // Converts the span to whole seconds, dropping the remainder; one hour (3,600,000 ms)
        // gives 3600 steps.
        int timeIncrements = (int) ((endTime - startTime) / 1000);
        timeSlider.setMaximum(timeIncrements);
        timeSlider.addChangeListener(sliderListener);
        // Ticks are one hundredth of the range, so 3600 steps gives ticks every 36, and any span
        // under 100 seconds gives a spacing of 0.
        timeSlider.setMajorTickSpacing(timeIncrements / 100);
    }

    /**
     * Returns the current start time on the slider.
     *
     * @return
     */
    public long getStartTime() {
        // Reads the panel, not the startTime field, so it shows the panel's value even before its
        // listener has run.
        return stPan.getCalendar().getTimeInMillis();
    }

    /**
     * Returns the current end time on the slider.
     *
     * @return
     */
    public long getEndTime() {
        return enPan.getCalendar().getTimeInMillis();
    }

    /**
     * Sets the start time on the slider.
     *
     * @param time
     */
    public void setStartTime(long time) {
        // Goes through the panel, so any range rebuild happens in the panel's listener, not here.
        stPan.setTime(time);
    }

    /**
     * Sets the end time on the slider.
     *
     * @param time
     */
    public void setEndTime(long time) {
        enPan.setTime(time);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        timeTabPanel = new javax.swing.JTabbedPane();
        systemTimePanel = new javax.swing.JPanel();
        sliderTabPanel = new javax.swing.JPanel();
        timeSlider = new javax.swing.JSlider();
        timeField = new javax.swing.JTextField();
        trackCheckBox = new javax.swing.JCheckBox();
        startPanel = new javax.swing.JPanel();
        endPanel = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        systemTimePanel.setLayout(new java.awt.BorderLayout());
        timeTabPanel.addTab("System", systemTimePanel);

        sliderTabPanel.setLayout(new java.awt.BorderLayout());

        timeSlider.setMajorTickSpacing(1);
        timeSlider.setPaintTicks(true);
        timeSlider.setValue(0);
        sliderTabPanel.add(timeSlider, java.awt.BorderLayout.CENTER);

        timeField.setEditable(false);
        sliderTabPanel.add(timeField, java.awt.BorderLayout.PAGE_END);

        // Tracking starts enabled, so objects found by the tracker adjust the range right away.
        trackCheckBox.setSelected(true);
        trackCheckBox.setText("Track Data Objects");
        trackCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                trackCheckBoxItemStateChanged(evt);
            }
        });
        sliderTabPanel.add(trackCheckBox, java.awt.BorderLayout.PAGE_START);

        timeTabPanel.addTab("Slider", sliderTabPanel);

        startPanel.setLayout(new java.awt.BorderLayout());
        timeTabPanel.addTab("Start", startPanel);

        endPanel.setLayout(new java.awt.BorderLayout());
        timeTabPanel.addTab("End", endPanel);

        add(timeTabPanel, java.awt.BorderLayout.CENTER);
    }

    private void trackCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        // Only switching tracking on re-scans the objects; switching it off leaves the current
        // range in place.
        if(isAutoTracking()) 
            adjustSlider();
    }

    public boolean isAutoTracking() {
        return trackCheckBox.isSelected();
    }
    
    public void setAutoTracking(boolean track){
        // Updates the box only; any re-scan happens through its item listener.
        trackCheckBox.setSelected(track);
    }
    
    private javax.swing.JPanel endPanel;
    private javax.swing.JPanel sliderTabPanel;
    private javax.swing.JPanel startPanel;
    private javax.swing.JPanel systemTimePanel;
    private javax.swing.JTextField timeField;
    private javax.swing.JSlider timeSlider;
    private javax.swing.JTabbedPane timeTabPanel;
    private javax.swing.JCheckBox trackCheckBox;
}
