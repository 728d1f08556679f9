/*
 * Stand-in for the host application's API (not to be had): the host's toolbars and its Project Editor window.
 */
package com.belteza.api.ui.helpers;

import com.belteza.api.data.ToolInterface;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Places tools in the host's layout.
 */
public class LayoutHelper {

    /**
     * The name of the exploitation toolbar.
     */
    public static final String TOOLBAR_EXPOITATION = "Exploitation";

    private static JFrame editor;

    /**
     * Returns the Project Editor window, made on first use.
     *
     * @return the window
     */
    public static synchronized JFrame getEditor() {
        if (editor == null) {
            editor = new JFrame("Project Editor");
        }
        return editor;
    }

    /**
     * Shows a tool's panel in the Project Editor while the tool is active, and drops it when it is not.
     *
     * @param active whether the tool is active
     * @param panel the tool's panel
     * @param tool the tool the panel belongs to
     */
    public static void setEditor(boolean active, JPanel panel, ToolInterface tool) {
        JFrame frame = getEditor();
        if (active) {
            frame.getContentPane().add(panel);
        } else {
            frame.getContentPane().remove(panel);
        }
        frame.pack();
        frame.setVisible(frame.getContentPane().getComponentCount() > 0);
    }
}
