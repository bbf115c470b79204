// Stand-in for the maker's Soft1 (NextItSol) ERP client: the ERP server can't be had, so the articles are read from
// the file its config names and the pushed orders are written as JSON to the folder it names.
package ro.deversoft.integrations.erp.soft1.nextitsol.vatra;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import lombok.SneakyThrows;
import ro.deversoft.integrations.erp.api.domain.Article;
import ro.deversoft.integrations.erp.api.domain.Order;

public class Soft1RONextItSolLogic {

    private Path folder;
    private Map<String, String> config;

    @SneakyThrows
    public void init(String configFile) {
        folder = Path.of(configFile).getParent();
        config = new Gson().fromJson(Files.readString(Path.of(configFile)), Map.class);
    }

    @SneakyThrows
    public List<Article> getRemoteArticles() {
        return Arrays.asList(new Gson().fromJson(Files.readString(folder.resolve(config.get("articlesFile"))), Article[].class));
    }

    public boolean pushOrders(List<Order> orders, List<String> messages) throws IOException {
        Path out = folder.resolve(config.get("ordersFolder"));
        Files.createDirectories(out);
        Files.writeString(out.resolve("orders_" + System.currentTimeMillis() + ".json"), new Gson().toJson(orders));
        return true;
    }
}
