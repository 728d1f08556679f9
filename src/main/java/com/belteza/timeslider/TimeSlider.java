package com.belteza.timeslider;

import com.belteza.api.Language;
import com.belteza.api.data.BasicTool;
import com.belteza.api.data.management.DBManager;
import com.belteza.api.data.management.DBProjectObject;
import com.belteza.api.time.SystemClock;
import com.belteza.api.time.TimePanel;
import com.belteza.api.ui.helpers.LayoutHelper;

import java.util.TimeZone;

import javax.swing.ImageIcon;

import org.osgi.framework.BundleContext;

/**
 * Time controller tool that lets the user set the system time and slide it between a start and end time.
 */
public class TimeSlider extends BasicTool implements DBProjectObject {

    private final SliderPanel sliderPanel;
    private final BundleContext context;
    private final TimePanel startTimePanel = new TimePanel(TimeZone.getDefault().getID());
    private final TimePanel endTimePanel = new TimePanel(TimeZone.getDefault().getID());
    private final SystemTimeUI sysUI;

    // Database keys.
    private static final String TIME_CONTROLLER = "TIME_CONTROLLER";
    private static final String START_TIME = "START_TIME";
    private static final String START_TIME_ZONE = "START_TIME_ZONE";
    private static final String END_TIME = "END_TIME";
    private static final String END_TIME_ZONE = "END_TIME_ZONE";
    private static final String CURRENT_TIME = "CURRENT_TIME";
    private static final String CURRENT_TIME_ZONE = "CURRENT_TIME_ZONE";
    private static final String CURRENT_TIME_ENABLED = "CURRENT_TIME_ENABLED";
    private static final String OBJECT_TRACKING_ENABLED = "OBJECT_TRACKING_ENABLED";

    /**
     * Default constructor.
     *
     * @param cont
     */
    public TimeSlider(BundleContext cont) {
        // Name and icon are also assigned to the inherited fields below.
        super(Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "time_controller"), new ImageIcon(TimeSlider.class.getClassLoader().getResource("icons/slider.png")), true, true);
        context = cont;
        icon = new ImageIcon(TimeSlider.class.getClassLoader().getResource("icons/slider.png"));
        name = Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "time_controller");
        sysUI = new SystemTimeUI(context);
        sliderPanel = new SliderPanel(context, startTimePanel, endTimePanel, sysUI.getUI());
        // Add ourself to the registry.
        context.registerService(DBProjectObject.class.getName(), this, null);
    }

    @Override
    public void setActive(boolean newValue) {
        boolean oldValue = active;
        active = newValue;

        // Add to Project Editor
        LayoutHelper.setEditor(active, sliderPanel, this);

        // Listeners get both the old and the new value; a change is reported only if they differ.
        pcs.firePropertyChange("active", oldValue, newValue);
    }

    /**
     * Time Slider does not require a license for use.
     */
    @Override
    public String getLicense() {
        return "";
    }

    /**
     * Called when the project is saved.
     */
    @Override
    public void save() {
        // Save the current system clock state.
        DBManager.getCurrentProject().setProperty(CURRENT_TIME_ENABLED, "" + SystemClock.isUseCurrentTime());
        DBManager.getCurrentProject().setProperty(CURRENT_TIME, "" + SystemClock.getGregorianCalendar().getTimeInMillis());
        DBManager.getCurrentProject().setProperty(CURRENT_TIME_ZONE, "" + SystemClock.getGregorianCalendar().getTimeZone().getID());

        // Save the start and end times.
        DBManager.getCurrentProject().setProperty(START_TIME, "" + startTimePanel.getCalendar().getTimeInMillis());
        DBManager.getCurrentProject().setProperty(START_TIME_ZONE, "" + startTimePanel.getCalendar().getTimeZone().getID());
        DBManager.getCurrentProject().setProperty(END_TIME, "" + endTimePanel.getCalendar().getTimeInMillis());
        DBManager.getCurrentProject().setProperty(END_TIME_ZONE, "" + endTimePanel.getCalendar().getTimeZone().getID());
        
        // Save tracking status.
        DBManager.getCurrentProject().setProperty(OBJECT_TRACKING_ENABLED, ""+sliderPanel.isAutoTracking());

    }

    /**
     * Called when the project is loaded.
     */
    @Override
    public void load() {
        // A project never saved with this tool holds none of its keys; the current state is kept.
        if (DBManager.getCurrentProject().getProperty(CURRENT_TIME_ENABLED) == null) {
            return;
        }
        // Load the current system clock state.
        SystemClock.useCurrentTime(Boolean.parseBoolean(DBManager.getCurrentProject().getProperty(CURRENT_TIME_ENABLED)));
        // Long.parseLong throws NumberFormatException if a key is not numeric, which stops the rest
        // of the load. The setters notify the system time panel and the slider of the new values.
        SystemClock.setTime(Long.parseLong(DBManager.getCurrentProject().getProperty(CURRENT_TIME)));
        // The time is set before the zone; changing a Calendar's zone keeps the same instant and
        // only changes the fields shown.
        SystemClock.setTimeZone(DBManager.getCurrentProject().getProperty(CURRENT_TIME_ZONE));
        
        startTimePanel.setTime(Long.parseLong(DBManager.getCurrentProject().getProperty(START_TIME)));
        startTimePanel.setTimeZone(DBManager.getCurrentProject().getProperty(START_TIME_ZONE));

        endTimePanel.setTime(Long.parseLong(DBManager.getCurrentProject().getProperty(END_TIME)));
        endTimePanel.setTimeZone(DBManager.getCurrentProject().getProperty(END_TIME_ZONE));
        
        // Load tracking status.
        sliderPanel.setAutoTracking(Boolean.parseBoolean(DBManager.getCurrentProject().getProperty(OBJECT_TRACKING_ENABLED)));
    }

    /**
     * Called when a new project is created.
     */
    @Override
    public void reset() {
    }

}
