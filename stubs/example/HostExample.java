/*
 * Stands in for the host application (not to be had): starts the bundle in an embedded Apache Felix framework,
 * prints what it registered, then stops both.
 */
package example;

import com.belteza.api.data.ToolInterface;
import com.belteza.api.data.management.DBProjectObject;
import com.belteza.timeslider.Activator;
import com.belteza.timeslider.TimeSlider;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

/**
 * Plays the host's part: starts the time slider bundle and lists its services.
 */
public class HostExample {

    /**
     * Runs the example.
     *
     * @param args unused
     * @throws Exception if the framework or the bundle fails
     */
    public static void main(String[] args) throws Exception {
        File cache = Files.createTempDirectory("felix-cache").toFile();
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, cache.getAbsolutePath());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Framework framework = new FrameworkFactory().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();

        Activator activator = new Activator();
        activator.start(context);
        int count = 0;
        for (Class<?> type : new Class<?>[] {ToolInterface.class, TimeSlider.class, DBProjectObject.class}) {
            ServiceReference<?>[] refs = context.getServiceReferences(type.getName(), null);
            for (int i = 0; refs != null && i < refs.length; i++) {
                System.out.println("Registered as " + type.getName() + ": " + context.getService(refs[i]));
                count++;
            }
        }
        if (count == 0) {
            System.out.println("The bundle registered no service.");
        }
        activator.stop(context);
        framework.stop();
        framework.waitForStop(10000);
    }
}
