/*
 * Checks that the activator registers nothing while professional mode is off and, once it is on,
 * registers one object under the tool, slider and project-object service names, carrying the
 * exploitation toolbar properties.
 */
package com.belteza.timeslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belteza.api.Api;
import com.belteza.api.SystemSettings;
import com.belteza.api.data.ToolInterface;
import com.belteza.api.data.management.DBProjectObject;
import com.belteza.api.ui.helpers.LayoutHelper;

import org.junit.Test;
import org.osgi.framework.ServiceReference;

public class ActivatorTest extends BundleTestBase {

    private static final String[] SERVICES = {ToolInterface.class.getName(), TimeSlider.class.getName(), DBProjectObject.class.getName()};

    @Test
    public void registersTheToolOnlyInProfessionalMode() throws Exception {
        // Professional mode is off here, since resetHost turns it off after every test, so each
        // lookup returns null, which is what OSGi gives when no service matches.
        new Activator().start(context);
        for (String service : SERVICES) {
            assertNull(service, context.getServiceReferences(service, null));
        }

        SystemSettings.setProfessional(true);
        new Activator().start(context);
        ServiceReference<?> tool = context.getServiceReference(ToolInterface.class.getName());
        assertEquals(LayoutHelper.TOOLBAR_EXPOITATION, tool.getProperty(Api.TOOLBAR));
        // Api.addToolbarComponent stores the flag as a Boolean, hence the comparison with a boxed
        // false.
        assertEquals(false, tool.getProperty(Api.TOOLBAR_FLAG));
        Object slider = context.getService(tool);
        assertTrue(slider instanceof TimeSlider);
        for (String service : SERVICES) {
            ServiceReference<?>[] refs = context.getServiceReferences(service, null);
            assertEquals(service, 1, refs.length);
            // assertSame shows that a single object serves all three service names.
            assertSame(service, slider, context.getService(refs[0]));
        }
    }
}
