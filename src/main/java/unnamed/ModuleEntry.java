package unnamed;

/**
 * A tab of the main window: the panel's class and its label.
 */
public final class ModuleEntry {

    public String className;
    public String label;

    public ModuleEntry(String className, String label) {
        this.className = className;
        this.label = label;
    }
}
