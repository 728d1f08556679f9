package com.belteza.timeslider;

import com.belteza.api.Api;
import com.belteza.api.SystemSettings;
import com.belteza.api.data.ToolInterface;
import com.belteza.api.ui.helpers.LayoutHelper;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator class creates the TimeSlider instance and registers it as a service.
 */
public class Activator implements BundleActivator {

    /**
     * The file we are getting the language values from.
     */
    public static final String LANGUAGE_FILE_NAME = "TimeSlider";

    /**
     * Creates the time slider and registers it as a service.
     *
     * @param context
     * @throws Exception
     */
    @Override
    public void start(BundleContext context) throws Exception {
        // Outside professional mode the bundle starts but registers nothing, so no time controller
        // tool exists.
        if (SystemSettings.isProfessional()) {
            TimeSlider ts = new TimeSlider(context);
            // The same instance is registered twice: once as a tool with toolbar properties, once
            // under its own class for direct lookup.
            context.registerService(ToolInterface.class.getName(), ts, Api.addToolbarComponent(LayoutHelper.TOOLBAR_EXPOITATION, false));
            context.registerService(TimeSlider.class.getName(), ts, null);
        }
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Nothing needs to be done.
    }

}
