package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.restaurant.base.globalevents.GlobalEventFilters;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventResultItem;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventTopicEnum;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.Configs;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportBatch;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportResultBean;
import ro.deversoft.utils.noarch.Formatters;
import ro.deversoft.utils.noarch.Logger;
import ro.deversoft.utils.noarch.Validators;
import ro.deversoft.utils.noarch.url.UrlChainedCall;
import ro.deversoft.utils.noarch.url.UrlConfig;

/**
 * Thread de export
 */
final class SalesExportThread extends Thread {

    private ErpSapExporter exporter;

    SalesExportThread(ErpSapExporter exporter) {

        super();
        this.exporter = exporter;
    }

    /**
     * Every 30 s, reads ORDER global events since the last processed time, builds batches per
     * alias and sends them. An interrupt during the sleep ends the thread.
     */
    public final void run() {

        while (true) {

            try {
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                return;
            }

            try {

                final HashMap limits = new HashMap();
                // Starts at the current server time and moves to the newest event createAt. It is
                // saved only after a round with no failures, so a failed round reprocesses the
                // same events.
                limits.put("max", ServerClock.now());
                // Filled inside the DB task lambda; insertion order keeps the aliases in config
                // order.
                final Map resultsByAlias = Collections.synchronizedMap(new LinkedHashMap());
                GlobalEventService service = GlobalEventService.getInstance();
                GlobalEventTopicEnum topic = GlobalEventTopicEnum.ORDER;

                //cautare in global_event
                DbTasks.runQuery(() -> {

                    List<GlobalEventResultItem> result = service.getEvents(topic, service.getLastProcessedTime(topic));
                    // Events without filters are skipped, and the set drops duplicate order ids.
                    Set orderIds = result.stream()
                            .map(GlobalEventResultItem::getFilters)
                            .filter(g -> {
                                if (g != null) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                            .map(GlobalEventFilters::getOrderid)
                            .collect(Collectors.toSet());

                    //momentul cel mai recent la care am procesat un global_event_result
                    result.stream().forEach(entry -> {

                        //momentul creerii acestuia
                        Timestamp createAt = entry.getCreateAt();
                        // The value is kept in a map so the lambda can update it.
                        Timestamp max = (Timestamp) limits.get("max");
                        if (createAt.after(max)) {
                            max = createAt;
                        }
                        limits.put("max", max);
                    });


                    //export comenzi identificate
                    for (final String alias_pos : exporter.config.getExportSalesUrlsPerAlias().keySet()) {

                        List possibleVatValues = exporter.config.getPossibleVatValuesPerAlias().get(alias_pos);
                        // Every alias gets all order ids; buildBatches returns one batch per pos
                        // for that alias.
                        ArrayList<Integer> orders = new ArrayList<Integer>(orderIds);
                        String store = exporter.config.getStore();
                        resultsByAlias.put(alias_pos, exporter.buildBatches(alias_pos, orders, store, possibleVatValues));
                    }
                });

                int cntActions = 0;
                Set logActions = new HashSet();
                for (String alias : (Set<String>) resultsByAlias.keySet()) {

                    boolean export = exportBatch(resultsByAlias, logActions, alias, exporter.config.getStore());
                    if (export) {
                        cntActions++;
                    }
                }

                //actiunile logate trebuie sa fie 0
                if (logActions.size() != 0) {
                    // Any alias_pos left here failed, so the last processed time is not moved
                    // forward.
                    Logger.logWarning(this, "Nu am putut exporta sales pt alias_pos [] : " + logActions);
                } else {
                    // Saved only when at least one non-empty batch was sent.
                    if (cntActions > 0) {
                        //export OK, update
                        DbTasks.runUpdate(() -> {
                            service.saveLastProcessedTime(topic, (Timestamp) limits.get("max"));
                        });
                    }
                }

            } catch (Throwable e) {
                Logger.logError(this, e);
            }

        }
    }

    /**
     * Sends each non-empty pos batch through the alias's URL call chain. The alias_pos key is
     * added before sending and removed only after the whole chain finishes, so an IOException
     * leaves it in logErrors. Returns whether any batch had orders.
     */
    private boolean exportBatch(Map<String, Map<String, ErpSapByRpssExportBatch>> result, Set logErrors, String alias, String store) {

        boolean actionFound = false;
        Map<String, ErpSapByRpssExportBatch> exportsByPos = result.get(alias);
        for (String pos : exportsByPos.keySet()) {

            ErpSapByRpssExportBatch batch = exportsByPos.get(pos);
            if (batch.getOrders().size() <= 0) {
                continue;
            }

            actionFound = true;
            String aliasPos = alias + "_" + pos;
            logErrors.add(aliasPos);
            // A fresh session id is set for every send attempt.
            batch.setSessionId(UUID.randomUUID());
            Logger.logDebugVerbose(this, "BATCH : " + JsonEncoder.toJson(batch, Configs.gsonDateFormat));
            try {

                Map<String, Map<String, String>> cachedHeaders = new HashMap();
                Map<String, Map<String, String>> cachedRequests = new HashMap();
                for (UrlConfig urlConfig : ((UrlChainedCall) exporter.config.getExportSalesUrlsPerAlias().get(alias)).getCallChain()) {

                    // The store value fills the store argument of the URL template.
                    String url = AlephFormatter.str(urlConfig.getUrl())
                            .arg("store", store)
                            .fmt();
                    Map<String, String> urlHeaders = urlConfig.getRequestHeaders();
                    Map<String, String> finalHeaders = new HashMap();
                    finalHeaders.putAll(urlHeaders);
                    // The same map object is cached, so headers merged below are also seen by
                    // later calls that reuse this one.
                    cachedHeaders.put(urlConfig.getName(), finalHeaders);

                    //folosim head-uri anterioare // coookie
                    String headersOver = urlConfig.getUseHeadersFrom();
                    if (Validators.correctString(headersOver)) {

                        Map<String, String> headers = cachedHeaders.get(headersOver);
                        if (headers != null) {
                            finalHeaders.putAll(headers);
                        }

                        // Applied after the request headers, so response values of the referenced
                        // call win on equal keys.
                        headers = cachedRequests.get(headersOver);
                        if (headers != null) {
                            finalHeaders.putAll(headers);
                        }
                    }

                    //deoarece e chained
                    switch (urlConfig.getMethod()) {

                        case GET:
                        case HEAD:
                            Map<String, String> response = new HashMap();
                            // GET and HEAD only collect response headers for later calls in the
                            // chain.
                            HttpClientUtils.sendRequest(url, finalHeaders, response, urlConfig.getMethod().name());
                            cachedRequests.put(urlConfig.getName(), response);
                            break;
                        case POST:
                            Map<String, String> headers = urlConfig.getHeadersRewriteRules();
                            // A non-null rule value copies the header under the new key and keeps
                            // the old key; a null value removes the header.
                            for (String hKey : headers.keySet()) {

                                String newKey = headers.get(hKey);
                                if (newKey != null) {
                                    //remap
                                    finalHeaders.put(newKey, finalHeaders.get(hKey));
                                } else {
                                    finalHeaders.remove(hKey);
                                }
                            }
                            StringBuffer responseMessage = new StringBuffer();
                            // The timeout is 5 * 60 * 1000 = 300000 ms, five minutes.
                            HttpClientUtils.postJson(batch, url, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.toPattern(), finalHeaders, responseMessage, 5 * 60 * 1000l);
                            Type type = new ResultListType().getType();
                            List<ErpSapByRpssExportResultBean> resultBeans = (List<ErpSapByRpssExportResultBean>) JsonDecoder.fromJson(responseMessage.toString(), type);
                            for (ErpSapByRpssExportResultBean bean : resultBeans) {
                                switch (bean.getStatus()) {
                                    case OK:
                                        // Deverorderid must parse as an int. A
                                        // NumberFormatException is not an IOException, so it
                                        // reaches the catch in run and ends the round. FAIL stores
                                        // the returned message as the status.
                                        RestLogic.getInstance().setOrderExportStatus(Integer.parseInt(bean.getDeverorderid()), "OK");
                                        break;
                                    case FAIL:
                                        RestLogic.getInstance().setOrderExportStatus(Integer.parseInt(bean.getDeverorderid()), bean.getMessage());
                                        break;
                                }
                            }
                            break;
                    }
                }

                logErrors.remove(aliasPos);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return actionFound;
    }
}
