/*
 * Drives the panel that a TimeSlider shows in the Project Editor through its Swing controls, found
 * by class and depth-first index: time panels 1 and 2 hold the range start and end, and check box
 * 1 turns tracking on and off. The tests check how slider steps map to clock time, the 100 ms gap
 * kept when start and end cross, and how the range fits the DataObject services registered in the
 * framework.
 */
package com.belteza.timeslider;

import static com.belteza.timeslider.TimeSliderTest.assertTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belteza.api.data.DataObject;
import com.belteza.api.time.SystemClock;
import com.belteza.api.time.TimePanel;
import com.belteza.api.time.ZonedTime;

import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.ServiceRegistration;

public class SliderPanelTest extends BundleTestBase {

    private SliderPanel panel;
    private TimePanel start;
    private TimePanel end;

    @Before
    public void openPanel() {
        panel = sliderPanelOf(new TimeSlider(context));
        start = find(panel, TimePanel.class, 1);
        end = find(panel, TimePanel.class, 2);
    }

    @Test
    public void movingTheSliderSetsTheClockWithinTheRange() {
        start.setTime(T0);
        end.setTime(T0 + HOUR);
        JSlider slider = find(panel, JSlider.class, 0);
        // A one-hour range gives 3600 steps, one per second, so value 90 means T0 plus 90000 ms;
        // moving the slider also leaves current-time mode.
        assertEquals(3600, slider.getMaximum());

        slider.setValue(90);
        assertFalse(SystemClock.isUseCurrentTime());
        assertEquals(T0 + 90000, SystemClock.getGregorianCalendar().getTimeInMillis());
        assertEquals(new Date(T0 + 90000).toString(), find(panel, JTextField.class, 0).getText());
    }

    @Test
    public void startAndEndDragEachOtherToKeepTheirGap() {
        start.setTime(T0);
        end.setTime(T0 + HOUR);
        JSlider slider = find(panel, JSlider.class, 0);
        int listeners = slider.getChangeListeners().length;
        // Moving the start past the end pushes the end to start plus 100 ms, and moving the end
        // before the start pulls the start to end minus 100 ms.
        start.setTime(T0 + 2 * HOUR);
        assertEquals(T0 + 2 * HOUR + 100, end.getCalendar().getTimeInMillis());
        end.setTime(T0);
        assertEquals(T0 - 100, start.getCalendar().getTimeInMillis());
        assertEquals(listeners, slider.getChangeListeners().length);
    }

    @Test
    public void trackingFitsTheRangeToTheEnabledTimesOfDataObjects() {
        DataObject first = dataObject(T0, "Asia/Tokyo", true, T0 + HOUR, "Europe/Paris");
        context.registerService(DataObject.class.getName(), first, null);
        // The end is first fitted to T0 as well, which drags the start 100 ms back.
        assertTime(start, T0 - 100, "Asia/Tokyo");
        assertTime(end, T0 + HOUR, "Europe/Paris");

        // This start is earlier but disabled, so the range start stays put; this end is enabled
        // and later, so the range end and its zone move to it.
        DataObject second = dataObject(T0 - 1000, "UTC", false, T0 + 2 * HOUR, "America/New_York");
        ServiceRegistration<?> registration = context.registerService(DataObject.class.getName(), second, null);
        assertTime(start, T0 - 100, "Asia/Tokyo");
        assertTime(end, T0 + 2 * HOUR, "America/New_York");

        JCheckBox track = find(panel, JCheckBox.class, 1);
        // With tracking off, a changed end time is ignored; turning tracking back on refits the
        // range at once.
        track.setSelected(false);
        second.setEndTime(new ZonedTime(T0 + 3 * HOUR, "America/New_York"));
        assertTime(end, T0 + 2 * HOUR, "America/New_York");
        track.setSelected(true);
        assertTime(end, T0 + 3 * HOUR, "America/New_York");
        second.setEndTime(new ZonedTime(T0 + 4 * HOUR, "UTC"));
        assertTime(end, T0 + 4 * HOUR, "UTC");

        // Unregistering drops the object, so the end falls back to the first object's end.
        registration.unregister();
        assertTime(end, T0 + HOUR, "Europe/Paris");
    }

    private static DataObject dataObject(long startTime, String startZone, boolean startEnabled, long endTime, String endZone) {
        DataObject object = new DataObject();
        object.setStartTime(new ZonedTime(startTime, startZone));
        object.setStartTimeEnabled(startEnabled);
        object.setEndTime(new ZonedTime(endTime, endZone));
        object.setEndTimeEnabled(true);
        return object;
    }
}
