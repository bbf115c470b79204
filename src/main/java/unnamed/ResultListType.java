/*
 * Gson type token that captures List<ErpSapByRpssExportResultBean>, so a JSON array can be read
 * back with its element type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportResultBean;

final class ResultListType extends TypeToken<List<ErpSapByRpssExportResultBean>> {
}
