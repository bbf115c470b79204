/*
 * Starts the whole program through XmlLauncher on a temporary base directory holding copies of the
 * settings and launcher files, then checks the tabs, the access locations and the window title.
 * The title is polled, because it changes after startup and again after the settings file is
 * edited on disk.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;
import ro.ixsanix.xmllauncher.XmlLauncher;

class LauncherTest {

    /**
     * Polls every 100 ms until the title matches or time runs out, then returns the title as it is
     * so that a failure shows the actual value.
     */
    static String titleWithin(long millis, String expected) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && (MainFrame.frame == null || !expected.equals(MainFrame.frame.getTitle()))) {
            Thread.sleep(100);
        }
        return MainFrame.frame.getTitle();
    }

    @Test
    void startOpensTabsAndTitleFollowsSettings() throws Exception {
        Path dir = Files.createTempDirectory("launcher");
        Path settings = dir.resolve("restaurant.properties");
        Files.copy(Path.of("restaurant.properties"), settings);
        Files.copy(Path.of("launcher.xml"), dir.resolve("launcher.xml"));
        Db.exec("insert into locations (label, type) values ('Poarta L', 1), ('Spa L', 2)");
        ro.ixsanix.restaurant.logic.RestLogic.getInstance().db.commit();

        // The access locations are passed by label and must match the rows inserted above.
        XmlLauncher.main(new String[] {"-basedir", dir.toString(), "-acceslocations", "Poarta L,Spa L"});

        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < ((MainFrame) MainFrame.frame).tabs.getTabCount(); i++) {
            tabs.add(((MainFrame) MainFrame.frame).tabs.getTitleAt(i));
        }
        assertTrue(tabs.contains("Acces"), tabs.toString());
        assertTrue(AccesFOPanel.locations.stream().anyMatch(l -> l.label.equals("Spa L")));
        assertEquals("Restaurant      build 1 : Hotel", titleWithin(3000, "Restaurant      build 1 : Hotel"));

        Files.writeString(settings, Files.readString(settings).replace("entityName=Hotel", "entityName=Pensiune"));
        // Pushing the modification time 2 s ahead makes the edited file newer than the copied one,
        // so the change can be picked up within the 8 s wait.
        settings.toFile().setLastModified(System.currentTimeMillis() + 2000);
        assertEquals("Restaurant      build 1 : Pensiune", titleWithin(8000, "Restaurant      build 1 : Pensiune"));
    }
}
