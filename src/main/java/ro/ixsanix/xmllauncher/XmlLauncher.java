/*
 * Starts the program from launcher.xml in baseDir. Each plugin element names a Plugin class, which
 * is instantiated, configured with the command-line arguments and a shared command table, and then
 * contributes its module entries. Each panel element adds one entry built from its class and
 * label. Once every element has been read, the main frame is built on the Swing event thread from
 * the collected entries and commands.
 */
package ro.ixsanix.xmllauncher;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ro.deversoft.utils.noarch.FileUtils;
import ro.deversoft.utils.noarch.Logger;
import unnamed.Arguments;
import unnamed.MainFrame;
import unnamed.ModuleEntry;
import unnamed.Plugin;

/**
 * Porneste programul: citeste launcher.xml din baseDir, configureaza plug-in-urile si deschide fereastra principala.
 */
public final class XmlLauncher {

    public static final String FILE_NAME = "launcher.xml";

    /**
     * Defaults to the current directory and is replaced by the value after -basedir when that
     * argument is given; plug-ins such as ErpSapExporter read their files from here.
     */
    public static String baseDir = FileUtils.getCurrentDir();

    public static void main(String[] args) throws Exception {
        baseDir = Arguments.get("-basedir", args, baseDir);
        // getElementsByTagName("*") returns every descendant element in document order, nested
        // ones included, so plugins and panels are handled in the order they appear.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(baseDir, FILE_NAME)).getDocumentElement().getElementsByTagName("*");
        Hashtable cmds = new Hashtable();
        Vector<ModuleEntry> entries = new Vector<ModuleEntry>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            // A failing element, such as a class that cannot be loaded, is only logged, so the
            // remaining plugins and panels still load.
            try {
                if ("plugin".equals(e.getTagName())) {
                    Plugin plugin = (Plugin) Class.forName(e.getAttribute("class")).getDeclaredConstructor().newInstance();
                    plugin.configure(args, cmds);
                    entries.addAll(plugin.getEntries());
                } else if ("panel".equals(e.getTagName())) {
                    entries.add(new ModuleEntry(e.getAttribute("class"), e.getAttribute("label")));
                }
            } catch (Exception ex) {
                Logger.logException(XmlLauncher.class, ex);
            }
        }
        // invokeAndWait keeps main blocked until the MainFrame constructor has run on the event
        // thread.
        SwingUtilities.invokeAndWait(() -> new MainFrame(entries, cmds));
    }
}
