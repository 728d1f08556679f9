/*
 * Checks that the system time panel follows SystemClock and writes back to it: check box 0 mirrors
 * current-time mode, time panel 0 is visible only in manual mode, and edits in that panel set the
 * clock.
 */
package com.belteza.timeslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belteza.api.time.SystemClock;
import com.belteza.api.time.TimePanel;

import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.junit.Test;

public class SystemTimeUITest extends BundleTestBase {

    @Test
    public void checkBoxAndPanelFollowAndSetTheClock() {
        JPanel ui = new SystemTimeUI(context).getUI();
        JCheckBox useCurrent = find(ui, JCheckBox.class, 0);
        TimePanel manual = find(ui, TimePanel.class, 0);

        // The clock changes after the UI is built, so the UI must react to the clock's change
        // events.
        SystemClock.useCurrentTime(false);
        SystemClock.setTime(T0);
        assertFalse(useCurrent.isSelected());
        assertTrue(manual.isVisible());
        assertEquals(T0, manual.getCalendar().getTimeInMillis());

        // doClick fires the box's listeners just as a user click would.
        useCurrent.doClick();
        assertTrue(SystemClock.isUseCurrentTime());
        assertFalse(manual.isVisible());
        useCurrent.doClick();
        assertFalse(SystemClock.isUseCurrentTime());
        assertTrue(manual.isVisible());

        // The zone is picked before the spinner moves, so both edits reach the clock.
        find(manual, JComboBox.class, 0).setSelectedItem("Asia/Tokyo");
        find(manual, JSpinner.class, 0).setValue(new Date(T0 + HOUR));
        assertEquals("Asia/Tokyo", SystemClock.getGregorianCalendar().getTimeZone().getID());
        assertEquals(T0 + HOUR, SystemClock.getGregorianCalendar().getTimeInMillis());
    }
}
