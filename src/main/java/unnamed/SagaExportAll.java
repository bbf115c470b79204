/*
 * Drives a complete export to SAGA for a user-chosen period. It asks the user for the period and
 * for the SAGA client and supplier XLS files, reads the partner accounts from those files, and
 * then runs the exporters in order: entries (intrari), suppliers, outputs (iesiri), receipts,
 * clients, and finally the subunit transfer, consumption, loss and production exports. Every run
 * writes into a fresh timestamped folder. Messages from all steps are collected into the caller's
 * erori vector and saved as a text report in that folder.
 */
package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.deversoft.utils.noarch.FileUtils;
import ro.deversoft.utils.noarch.Formatters;
import ro.deversoft.utils.noarch.Logger;
import ro.deversoft.utils.noarch.Validators;

public final class SagaExportAll
{
    private static SagaExportAll instance = null;
    public static boolean exportInProgress = false;

    private SagaExportAll() {
    }

    /**
     * Creates the single instance lazily. The method is synchronized so that two threads calling
     * it for the first time still share one instance.
     */
    public static synchronized SagaExportAll getInstance() {
        if (instance == null) {
            instance = new SagaExportAll();
        }
        return instance;
    }

    /**
     * Runs the whole export through TaskRunner.runBlocking. It returns the output folder path, or
     * null when the user's choices are invalid, a partner file cannot be read, or an IOException
     * occurs. erori belongs to the caller and only ever grows.
     */
    public final String exportAll(Component parentGui, Vector<String> erori) {
        return (String) TaskRunner.runBlocking(() -> {
            try {
                // The user picks the start and end dates, and every exporter below uses these same
                // two dates.
                DatePeriod dataPeriod = GuiUtils.exportDateConta(parentGui);
                Date start = dataPeriod.startDate;
                Date stop = dataPeriod.endDate;

                // The current time, formatted down to seconds, names the folder, so runs started
                // in different seconds never share a folder.
                Date dateWithMinutesOnly = new Date();
                String minuteStringOnly = Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(dateWithMinutesOnly);

                // Builds the path as current directory / data folder / saganew / timestamp. The
                // folder is created before any file is chosen, so it exists even when the export
                // is abandoned.
                String directory = FileUtils.getCurrentDir() + File.separator +
                        AppSettings.getInstance().dataFolder + File.separator + "saganew" + File.separator + minuteStringOnly;

                (new File(directory)).mkdirs();
                // Both files are asked for before either one is checked, so the user sees both
                // dialogs even when the first is cancelled.
                String filetoLoadCasc = FileDialogs.chooseFile(parentGui, "Alegeti fisierul de CLIENTI exportat din saga, in format XLS (nu XLSX, nu DBF !!) ", "xls");
                String filetoLoadFurn = FileDialogs.chooseFile(parentGui, "Alegeti fisierul de FURNIZORI exportat din saga, in format XLS (nu XLSX, nu DBF !!) ", "xls");

                // If either choice is not a valid string, an error dialog is shown and null is
                // returned before any data is read.
                if (!Validators.correctString(filetoLoadCasc) || !Validators.correctString(filetoLoadFurn)) {
                    DialogUtils.showError(parentGui, "Alegeti corect fisierele clienti si furnizori !!", Messages.nuPotContinua);
                    return null;
                }

                //citim furnizori
                Map<String, PartnerAccount> furniData = Collections.synchronizedMap(new LinkedHashMap<String, PartnerAccount>());
                IssueList furniWar = new IssueList();
                IssueList furniErr = new IssueList();
                // Supplier accounts are read with account 401. If reading fails, a message is
                // added, the error list is saved to tmp/erori.txt, and the run stops.
                if (!SagaPartners.readPartners(filetoLoadFurn, "401", furniData, furniWar, furniErr)) {
                    erori.add("Fisier furnizori inexistent, anulez operatia");
                    ErrorReport.save(erori, "tmp" + File.separator + "erori.txt",
                            "ALL OK");
                    return null;
                }

                //citim clienti
                Map<String, PartnerAccount> cascData = Collections.synchronizedMap(new LinkedHashMap<String, PartnerAccount>());
                IssueList cascWar = new IssueList();
                IssueList cascErr = new IssueList();
                // Client accounts are read with account 4111, and a failure is handled the same
                // way as for suppliers.
                if (!SagaPartners.readPartners(filetoLoadCasc, "4111", cascData, cascWar, cascErr)) {
                    erori.add("Fisier furnizori inexistent, anulez operatia");
                    ErrorReport.save(erori, "tmp" + File.separator + "erori.txt",
                            "ALL OK");
                    return null;
                }

                //exportam tot acum (liniile)
                Logger.logDebugVerbose(this, "Export ALL SAGA -- START in folder " + directory);

                // Builds a map of stocks keyed by id. When ids repeat, the first stock is kept.
                Map<Integer, Stock> stocks = StockLogic.getInstance().getStocks(true).stream().collect(Collectors.toMap(Stock::getId, Function.identity(), (x, y) -> x));
                // The supplier account map feeds only the entry export. A separate map is built
                // from the client data for outputs and receipts.
                PartnerAccountMap contGestMap = SagaPartners.buildAccountMap(furniData, furniWar, furniErr);
                Vector<Client> allClienti = PartnerManager.getInstance().getClients(1, 1);
                Map<Integer, Client> clienti = allClienti.stream().collect(Collectors.toMap(Client::getId, Function.identity(), (x, y) -> x));

                //incep exportul

                //intrari
                Vector<String> erIntrari = SagaIntrariExporter.getInstance().exportIntrari(start, stop, directory, clienti, stocks, contGestMap);

                //furnizori
                SagaPartners.getInstance().exportPartners(directory, start, stop, new SupplierExportFormat(), new ArrayList<PartnerAccount>(furniData.values()));

                // The entries exporter writes no file when it reports errors. The supplier export
                // above runs either way.
                if (erIntrari.size() > 0) {
                    erori.addAll(erIntrari);
                    erori.add("Export Intrari DBF anulat datorita erorilor !!");
                }

                // The client-side account map is shared by the outputs and receipt exporters.
                PartnerAccountMap contGestMap_ = SagaPartners.buildAccountMap(cascData, cascWar, cascErr);

                // Starts empty and is passed first to the outputs exporter and then to the receipt
                // exporter, so both use the same map object.
                Map<Integer, Warehouse> magMap = Collections.synchronizedMap(new LinkedHashMap<>());
                Map<Integer, Product> prodMap;
                Vector<Product> products = ProductLogic.getInstance().getProducts(-1, -1);
                // If product ids repeat, the first product is kept.
                prodMap = products.stream().collect(Collectors.toMap(Product::getId, Function.identity(),
                        (cnt, dupl) -> cnt));
                // The same product-id array drives the stock lookup and the size lookup, so both
                // maps cover the same products.
                Integer[] ids = ConversionUtils.toIntegerArray(products.stream().map(Product::getId).collect(Collectors.toList()));
                Map<Integer, Stock> stockMap = StockLogic.getInstance().getStocksByProduct(ids);
                Map<Integer, ProductSizes> prodSizesMap = RestLogic.getInstance().getProductSizes(ids);
                Map<Integer, Client> clientsMap = PartnerManager.getInstance().getAllClients().stream().collect(Collectors.toMap(Client::getId, Function.identity(), (x, y) -> x));

                // Issued documents are fetched once and used both to collect receipt ids and as
                // the input to the outputs export.
                List<IssuedDocument> allDoc = AccountingLogic.getInstance().getIssuedDocuments(new Timestamp(start.getTime()), new Timestamp(stop.getTime()));

                //bonurile
                Set<Integer> bonuriInc = new HashSet<>();

                // Collects the receipt ids only from invoices issued with a fiscal receipt and
                // from receipts carrying a fiscal code. The resulting set is handed to the receipt
                // exporter.
                allDoc.stream().filter(new Predicate<IssuedDocument>() {
                    @Override
                    public boolean test(IssuedDocument doc) {
                        if (doc.documentType == FacturaEmisaTipDocument.FACTURA_CU_BON_FISCAL ||
                                doc.documentType == FacturaEmisaTipDocument.BON_FISCAL_CU_CUI)
                            return true;
                        return false;
                    }
                }).map(IssuedDocument::getReceiptIds).forEach((bonuriInc::addAll));

                // Output errors are appended together with a cancellation note. The receipt and
                // client exports still run afterwards.
                Vector<String> erIesiri = SagaIesiriExporter.getInstance().exportIesiri(allDoc, start, stop, directory,
                        clientsMap, stocks, prodSizesMap, prodMap, stockMap, contGestMap_, magMap);
                if (erIesiri.size() > 0) {
                    erori.addAll(erIesiri);
                    erori.add("Export Iesiri DBF anulat datorita erorilor !!");
                }

                // Receipt errors are held back and added to erori only after the client partner
                // export.
                Vector<String> erCasc = SagaReceiptExporter.getInstance().exportReceipts(start, stop, directory, bonuriInc, clientsMap, contGestMap_, magMap);

                SagaPartners partnerExport = SagaPartners.getInstance();
                ArrayList<PartnerAccount> clientAccounts = new ArrayList<PartnerAccount>(cascData.values());
                Logger.logDebugVerbose(partnerExport, "Export SAGA CLIENTI -- START");
                partnerExport.exportPartners(directory, start, stop,
                        new CustomerExportFormat(), clientAccounts);
                Logger.logDebugVerbose(partnerExport, "Export SAGA CLIENTI -- END");

                //adaugam erorile clientilor
                erori.addAll(erCasc);

                //adaugam alte elemente
                String contFurn645 = AppSettings.getInstance().contaExportCodFurnizorDecontSubunitati;
                // Without the subunit settlement supplier code, a message is added and none of the
                // four subunit exports run.
                if (!Validators.correctString(contFurn645)) {
                    erori.add("setati contaExportCodFurnizorDecontSubunitati cu codul furnizorului adaugat in SAGA !!");
                } else {
                    // Each subunit export receives the same period, folder, stocks and supplier
                    // code. The production export also gets the client map built from getClients.
                    erori.addAll(SagaSubunitTransfersExport.getInstance().export(start, stop, directory, stocks, contFurn645));
                    erori.addAll(SagaSubunitConsumptionExport.getInstance().export(start, stop, directory, stocks, contFurn645));
                    erori.addAll(SagaSubunitLossExport.getInstance().export(start, stop, directory, stocks, contFurn645));
                    erori.addAll(SagaSubunitProductionExport.getInstance().export(start, stop, directory, clienti, stocks, contFurn645));
                }

                Logger.logDebugVerbose(this, "Export ALL SAGA -- END - folder " + directory);

                //inregistram erorile...
                ErrorReport.save(erori, directory + File.separator +
                        "erori_export" + Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date()) + ".txt",
                        "EXPORT FARA ERORI in folder " + directory + " !");

                // The folder path is returned even when erori holds messages. Those messages were
                // saved in the folder just before this point.
                return directory;
            } catch (IOException e) {
                // On an IOException the trace is printed and logged, and null is returned, just as
                // for the earlier aborted runs.
                e.printStackTrace();
                Logger.logException(this, e);
                return null;
            }
        });
    }
}
