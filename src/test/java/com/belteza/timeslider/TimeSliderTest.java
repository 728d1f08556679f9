/*
 * Checks the TimeSlider tool end to end: activation fires one active change and adds its
 * SliderPanel to the Project Editor, and deactivation takes it out again. Save writes the clock,
 * the range and the tracking flag into the current project as strings, and load puts them back
 * into a fresh tool's panel and into SystemClock. A project without those keys leaves everything
 * as it was.
 */
package com.belteza.timeslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belteza.api.data.management.DBManager;
import com.belteza.api.data.management.DBProject;
import com.belteza.api.time.SystemClock;
import com.belteza.api.time.TimePanel;
import com.belteza.api.ui.helpers.LayoutHelper;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

import org.junit.Test;

public class TimeSliderTest extends BundleTestBase {

    @Test
    public void activationShowsAndDropsTheSliderPanelInTheEditor() {
        TimeSlider tool = new TimeSlider(context);
        final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        tool.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                events.add(evt);
            }
        });
        Container pane = LayoutHelper.getEditor().getContentPane();

        tool.setActive(true);
        // LayoutHelper.setEditor appends the panel, so it is the pane's last component.
        SliderPanel panel = (SliderPanel) pane.getComponent(pane.getComponentCount() - 1);
        assertEquals(1, events.size());
        assertEquals("active", events.get(0).getPropertyName());
        // The values are boxed Booleans, and the tool starts inactive.
        assertEquals(false, events.get(0).getOldValue());
        assertEquals(true, events.get(0).getNewValue());

        tool.setActive(false);
        assertFalse(Arrays.asList(pane.getComponents()).contains(panel));
    }

    @Test
    public void saveAndLoadKeepTheClockTheRangeAndTracking() {
        TimeSlider saved = new TimeSlider(context);
        SliderPanel panel = sliderPanelOf(saved);
        SystemClock.useCurrentTime(false);
        SystemClock.setTimeZone("Asia/Tokyo");
        SystemClock.setTime(T0 + 5000);
        find(panel, TimePanel.class, 1).setTimeZone("Europe/Paris");
        find(panel, TimePanel.class, 1).setTime(T0);
        find(panel, TimePanel.class, 2).setTimeZone("America/New_York");
        find(panel, TimePanel.class, 2).setTime(T0 + HOUR);
        // Tracking is on in a fresh tool, so turning it off makes the saved flag differ from the
        // default.
        find(panel, JCheckBox.class, 1).setSelected(false);

        saved.save();
        DBProject project = DBManager.getCurrentProject();
        assertEquals("false", project.getProperty("CURRENT_TIME_ENABLED"));
        // Instants are saved as decimal milliseconds and zones as their IDs.
        assertEquals("" + (T0 + 5000), project.getProperty("CURRENT_TIME"));
        assertEquals("Asia/Tokyo", project.getProperty("CURRENT_TIME_ZONE"));
        assertEquals("" + T0, project.getProperty("START_TIME"));
        assertEquals("Europe/Paris", project.getProperty("START_TIME_ZONE"));
        assertEquals("" + (T0 + HOUR), project.getProperty("END_TIME"));
        assertEquals("America/New_York", project.getProperty("END_TIME_ZONE"));
        assertEquals("false", project.getProperty("OBJECT_TRACKING_ENABLED"));

        // The clock goes back to current time in UTC, so load must overwrite both the mode and the
        // zone.
        SystemClock.useCurrentTime(true);
        SystemClock.setTimeZone("UTC");
        TimeSlider loaded = new TimeSlider(context);
        // The panel is taken before load, so load has to update a panel that already exists.
        SliderPanel loadedPanel = sliderPanelOf(loaded);
        loaded.load();
        assertFalse(SystemClock.isUseCurrentTime());
        assertEquals(T0 + 5000, SystemClock.getGregorianCalendar().getTimeInMillis());
        assertEquals("Asia/Tokyo", SystemClock.getGregorianCalendar().getTimeZone().getID());
        assertTime(find(loadedPanel, TimePanel.class, 1), T0, "Europe/Paris");
        assertTime(find(loadedPanel, TimePanel.class, 2), T0 + HOUR, "America/New_York");
        assertTime(find(loadedPanel, TimePanel.class, 0), T0 + 5000, "Asia/Tokyo");
        // The slider maximum is recomputed from the loaded one-hour range: 3600 one-second steps.
        assertEquals(3600, find(loadedPanel, JSlider.class, 0).getMaximum());
        // The tracking flag comes back off from the saved false.
        assertFalse(find(loadedPanel, JCheckBox.class, 1).isSelected());
    }

    @Test
    public void loadingAProjectWithoutSavedTimesKeepsTheCurrentState() {
        TimeSlider tool = new TimeSlider(context);
        // resetHost opens a new project after each test, so none of the keys exist and getProperty
        // returns null for each of them.
        find(sliderPanelOf(tool), TimePanel.class, 1).setTime(T0);
        tool.load();
        assertTrue(SystemClock.isUseCurrentTime());
        assertEquals(T0, find(sliderPanelOf(tool), TimePanel.class, 1).getCalendar().getTimeInMillis());
        assertTrue(find(sliderPanelOf(tool), JCheckBox.class, 1).isSelected());
    }

    /**
     * Shared with SliderPanelTest; it compares both the instant and the zone ID.
     */
    static void assertTime(TimePanel panel, long time, String zone) {
        assertEquals(time, panel.getCalendar().getTimeInMillis());
        assertEquals(zone, panel.getTimeZone());
    }
}
