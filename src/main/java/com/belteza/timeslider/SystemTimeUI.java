package com.belteza.timeslider;

import com.belteza.api.Language;
import com.belteza.api.time.SystemClock;
import com.belteza.api.time.TimePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.osgi.framework.BundleContext;

/**
 * SystemTimeUI represents the UI for the system clock.
 */
public class SystemTimeUI implements PropertyChangeListener {

    private final JPanel mainPanel = new JPanel(new BorderLayout());
    private TimePanel timePanel = new TimePanel(TimeZone.getDefault().getID());
    private final JCheckBox useCurrentBox = new JCheckBox(Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "current"));
    /**
     * Guards against a feedback loop: pushing panel values to the clock fires the clock listener,
     * which would write the same values back to the panel, and the reverse.
     */
    private boolean ignore = false;

    /**
     * Creates a new instance of the system time panel.
     */
    public SystemTimeUI(BundleContext context) {
        // Hidden until the first clock notification or check box action sets its visibility.
        timePanel.setVisible(false);
        
        // Add ourselves as a property listener to the system time.
        SystemClock.addTimeChangeListener(this);

        // Add components.
        mainPanel.add(useCurrentBox, BorderLayout.NORTH);
        mainPanel.add(timePanel, BorderLayout.CENTER);
        mainPanel.add(Box.createVerticalGlue(), BorderLayout.SOUTH);
        
        // Add a listener to the time panel.
        timePanel.addTimeChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (!ignore) {
                    ignore = true;
                    SystemClock.setTimeZone(timePanel.getTimeZone());
                    SystemClock.setTime(timePanel.getCalendar().getTimeInMillis());   
                    ignore = false;
                }
            }
        });

        // Add a listener to the current time check box.
        useCurrentBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The manual time panel is shown only while the current time is not in use.
                timePanel.setVisible(!useCurrentBox.isSelected());
                SystemClock.useCurrentTime(useCurrentBox.isSelected());
            }
        });
    }

    /**
     * Returns the main interface to this class.
     *
     * @return JPanel to display as a UI.
     */
    public JPanel getUI() {
        return mainPanel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Reflects every clock change in the check box and panel unless the change came from this
        // panel.
        if (!ignore) {
            ignore = true;
            useCurrentBox.setSelected(SystemClock.isUseCurrentTime());
            timePanel.setVisible(!SystemClock.isUseCurrentTime());
            timePanel.setTimeZone(SystemClock.getGregorianCalendar().getTimeZone().getID());
            timePanel.setTime(SystemClock.getGregorianCalendar().getTimeInMillis());
            ignore = false;
        }
    }
}
