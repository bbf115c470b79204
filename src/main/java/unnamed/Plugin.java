package unnamed;

import java.util.Collection;
import java.util.Hashtable;

/**
 * A module loaded by the launcher: its panels and its set-up from the program's arguments.
 */
public interface Plugin {

    Collection getEntries();

    void configure(String[] args, Hashtable cmds);
}
