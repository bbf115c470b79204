/*
 * Registers the access module as a plugin: it offers one entry naming the AccesFOPanel class under
 * the label "Acces", and its configure step stores the shared logic in the application state and
 * sets the panel's static hardware-reader flag and location list from command-line arguments.
 */
package ro.ixsanix.restaurant.modules.acces;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;
import ro.deversoft.utils.noarch.Validators;

import unnamed.AccesLocation;
import unnamed.Arguments;
import unnamed.AppState;
import unnamed.ModuleEntry;
import unnamed.Plugin;
import unnamed.Strings;

public class Module implements Plugin {
    @Override
    public final Collection getEntries() {
        Vector entries = new Vector();
        // The panel is referenced by its fully qualified class name as a string, so renaming or
        // moving that class means updating this text.
        entries.add(new ModuleEntry("ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel", "Acces"));
        return entries;
    }

    @Override
    public final void configure(String[] args, Hashtable cmds) {
        AppState.getInstance().logic = RestLogic.getInstance();
        String sLocations = Arguments.get("-acceslocations", args, "");
        String sHardwareReader = Arguments.get("-hardwarereader", args, "false");
        // The flag changes only when the argument passes the boolean check; otherwise the panel
        // keeps its current value.
        if (Validators.correctBoolean(sHardwareReader)) {
            AccesFOPanel.hardwareReader = Boolean.parseBoolean(sHardwareReader);
        }
        if (Validators.correctString(sLocations)) {
            // For example, "-acceslocations A,B" yields "A" and "B", and each is looked up and
            // appended in that order.
            Vector locs = Strings.split(sLocations, ',');
            for (String loc : (Vector<String>)locs) {
                AccesLocation al = RestLogic.getInstance().getLocation(loc);
                // Locations are appended, never cleared first, so a second call to configure adds
                // them again.
                AccesFOPanel.locations.add(al);
            }
        } else {
            // no locations given: use all locations of type 1
            AccesFOPanel.locations.addAll(RestLogic.getInstance().getLocations(1));
        }
    }
}
