/*
 * Takes the result of a client selection as a map, looks the client up by its "id_client_key"
 * entry and hands it to the module's client export.
 */
package unnamed;

import java.util.Map;

import ro.ixsanix.restaurant.modules.exportclientsold.Module;
import ro.ixsanix.utils.Client;

public final class ClientSelectionListener implements ClientSelectionCallback {

    private Module module;

    public ClientSelectionListener(Module module) {
        this.module = module;
    }

    @Override
    public final void onClientSelected(Object source) {

        //return values
        Map returnParams = (Map) source;

        Integer id = (Integer) returnParams.get("id_client_key");
        // A missing key, or an id with no known client, ends quietly without exporting.
        if (id != null) {
            Client client = AppContext.getInstance().getClient(id);
            if (client != null) {

                //user selected client
                Module.exportClient(module, client);
            }
        }

    }
}
