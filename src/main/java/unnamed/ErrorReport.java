package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import lombok.SneakyThrows;

public final class ErrorReport {

    /**
     * Scrie erorile, cate una pe linie, sau mesajul okMessage daca nu sunt erori.
     */
    @SneakyThrows
    public static void save(Vector<String> errors, String fileName, String okMessage) {
        File file = new File(fileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.writeString(file.toPath(), errors.isEmpty() ? okMessage + "\n" : String.join("\n", errors) + "\n");
    }
}
