/*
 * Panel that shows a heading and a list of access locations, both taken from static fields read
 * once in the constructor. The flag picks the heading text and the list is built over the shared
 * locations vector. Those fields must be set before the panel is created.
 */
package ro.ixsanix.restaurant.modules.acces.gui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unnamed.AccesLocation;

/**
 * Panoul de acces: locatiile controlate de acest post.
 */
public final class AccesFOPanel extends JPanel {

    public static boolean hardwareReader = false;
    public static Vector<AccesLocation> locations = new Vector<AccesLocation>();

    public AccesFOPanel() {
        super(new BorderLayout());
        add(new JLabel(hardwareReader ? "Cititor hardware" : "Locatii"), BorderLayout.NORTH);
        add(new JScrollPane(new JList<AccesLocation>(locations)), BorderLayout.CENTER);
    }
}
