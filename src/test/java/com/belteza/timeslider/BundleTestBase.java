package com.belteza.timeslider;

import com.belteza.api.SystemSettings;
import com.belteza.api.data.management.DBManager;
import com.belteza.api.time.SystemClock;
import com.belteza.api.ui.helpers.LayoutHelper;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.felix.framework.FrameworkFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Runs each test in a fresh embedded Felix framework and puts the host's static state back afterwards.
 */
public abstract class BundleTestBase {

    /**
     * A fixed instant in the past, so that fits and drags do not depend on the current time.
     */
    protected static final long T0 = 1600000000000L;
    protected static final long HOUR = 3600000L;

    @Rule
    public TemporaryFolder cache = new TemporaryFolder();

    private Framework framework;
    protected BundleContext context;

    @Before
    public void startFramework() throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, cache.getRoot().getAbsolutePath());
        framework = new FrameworkFactory().newFramework(config);
        framework.start();
        context = framework.getBundleContext();
    }

    @After
    public void resetHost() throws Exception {
        framework.stop();
        framework.waitForStop(10000);
        SystemSettings.setProfessional(false);
        SystemClock.useCurrentTime(true);
        SystemClock.setTimeZone(TimeZone.getDefault().getID());
        DBManager.newProject();
    }

    /**
     * Returns the slider panel that the tool puts in the Project Editor when it is activated.
     */
    protected static SliderPanel sliderPanelOf(TimeSlider tool) {
        tool.setActive(true);
        Container pane = LayoutHelper.getEditor().getContentPane();
        SliderPanel panel = (SliderPanel) pane.getComponent(pane.getComponentCount() - 1);
        tool.setActive(false);
        return panel;
    }

    /**
     * Returns the index-th component of exactly the given class below root, depth first.
     */
    protected static <T extends Component> T find(Container root, Class<T> type, int index) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found.get(index);
    }

    private static <T extends Component> void collect(Container root, Class<T> type, List<T> found) {
        for (Component child : root.getComponents()) {
            if (child.getClass() == type) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }
}
