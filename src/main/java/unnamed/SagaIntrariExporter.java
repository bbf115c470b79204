/*
 * Exports the purchase (NIR) lines of supplier invoices in a period into one SAGA entries DBF
 * file. It skips invoices from internal production partners. For each remaining line it builds a
 * field map with the partner account code, dates, quantities, VAT and a composed ledger account.
 * toRecord turns that map into a row ordered like the header from createIntrariTable. The file is
 * written, and the filename sequence advanced, only when no errors were collected.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.export.saganew.SAGA_INTRARI_FIELDS;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.TIP_STOCK_DEVER;
import ro.ixsanix.utils.Client;
import ro.deversoft.utils.noarch.Formatters;
import ro.deversoft.utils.noarch.Logger;

public final class SagaIntrariExporter
{
    private static SagaIntrariExporter instance = null;

    private SagaIntrariExporter() {
    }

    /**
     * Lazily creates the single instance. The method is synchronized so that concurrent first
     * calls create only one instance.
     */
    public static synchronized SagaIntrariExporter getInstance() {
        if (instance == null) {
            instance = new SagaIntrariExporter();
        }
        return instance;
    }

    /**
     * Returns the collected error messages. An empty result means the DBF was written to
     * directory. It throws IOException if the folder or file write fails.
     */
    public final Vector<String> exportIntrari(Date start, Date stop, String directory, Map<Integer, Client> clientMap, Map<Integer, Stock> stockMap, PartnerAccountMap contGestHolder) throws IOException {

        // Invoices from clients in the group_partner_intern group are skipped below, found by
        // contains on this vector.
        Vector importNirProductionPartner = PartnerManager.getInstance().getClientsByGroup("group_partner_intern", 1);
        Vector<SupplierInvoice> facturiAchizitii = SupplierInvoiceLogic.getInstance().getInvoices(start, stop);

        Logger.logDebugVerbose(this, "Export SAGA INTRARI -- START");
        Vector<String> erori = new Vector();

        // The sequence value is read without advancing it and stored again only after a successful
        // write. A run that ends with errors therefore reuses the same number next time.
        int uniqueId_tmp = SequenceStore.getInstance().getValue("sagaexport_filename_id", "sagaexport_filename_id", false);
        // Produces names such as IN_<start>_<stop>_<n>.DBF, with both dates in the Romanian date
        // format.
        String fileName_save = AlephFormatter.str("IN_#{start}_#{stop}_#{unique}.DBF")
                .arg("start", Formatters.DATE_FORMAT_RO.format(start))
                .arg("stop", Formatters.DATE_FORMAT_RO.format(stop))
                .arg("unique", uniqueId_tmp)
                .fmt();

        (new File(directory)).mkdirs();
        String fileToSave = directory + File.separator + fileName_save;

        // The header is built once before the loop, and every row added later must follow its
        // field order.
        DBFWriter table = createIntrariTable();
        for (SupplierInvoice factura : facturiAchizitii) {
            // The NIR is looked up by the invoice id, and its lines are read further down.
            Nir nir = AccountingLogic.getInstance().getNir(factura.getId());
            Client client = clientMap.get(factura.idFurnizor);

            //daca este furnizor "de productie" e bust
            if (importNirProductionPartner.contains(client)) {
                Logger.logDebug(this, "Ignor factura " + factura.toString() + " pentru ca va fi exportata ca productie");
                continue;
            }

            //cautam cod client
            String cif = null;
            // A legal entity's fiscal code comes from SupplierInvoiceLogic, while any other client
            // is looked up in the registry as a person. A null result becomes an empty string.
            if (client instanceof ClientPersJuridica) {
                ClientPersJuridica clientPersJuridica = (ClientPersJuridica) client;
                cif = SupplierInvoiceLogic.getFiscalCode(clientPersJuridica);
            } else {
                ClientPersFizica clientPersFizica = (ClientPersFizica) client;
                cif = (String) LookupRegistry.getInstance().lookup(LookupKeys.PERSON_FISCAL_CODE, clientPersFizica);
            }
            if (cif == null)cif = "";

            // BonFiscal maps to "B" and BorderouAchizitii to "O". Every other invoice type leaves
            // the document type empty.
            String tip_document = "";
            switch (factura.tipFactura) {
                case BonFiscal:
                    tip_document = "B";
                    break;
                case BorderouAchizitii:
                    tip_document = "O";
                    break;
            }

            //obtinem liniile acestui NIR
            Vector<NirEntryFull> nirEntries = AccountingLogic.getInstance().getNirEntries(nir.getId());
            for (NirEntryFull nirEntryFull : nirEntries) {
                // A new map is used for each line. Fields left unset are filled by toRecord
                // according to their DBF type.
                Map<SAGA_INTRARI_FIELDS, Object> recModel = new HashMap<SAGA_INTRARI_FIELDS, Object>();

                int idMagazie = nirEntryFull.getIdMagazie();
                // The line's own warehouse supplies the marfa or raw-material account and the
                // GRUPA value.
                Warehouse magazie = (Warehouse) LookupRegistry.getInstance().lookup(LookupKeys.WAREHOUSE, idMagazie);

                recModel.put(SAGA_INTRARI_FIELDS.NR_NIR, String.valueOf(nir.getNumarNir()));
                recModel.put(SAGA_INTRARI_FIELDS.NR_INTRARE, "D_" + factura.nrFactura);
                // The account is looked up by the cleaned fiscal code and the client. When none is
                // found, COD gets "-MISSING-", and this is not recorded as an error.
                cif = ConversionUtils.cleanCode(cif);
                PartnerAccount cont_gestiune = contGestHolder.findAccount(cif, client);
                recModel.put(SAGA_INTRARI_FIELDS.COD, cont_gestiune != null ? cont_gestiune.code : "-MISSING-");
                recModel.put(SAGA_INTRARI_FIELDS.DATA, factura.dataEmiterii);
                recModel.put(SAGA_INTRARI_FIELDS.SCADENT, factura.dataScadenta);
                recModel.put(SAGA_INTRARI_FIELDS.TIP, tip_document);
                // TVAI is 1.0 when VAT on collection is enabled in the settings, and 0.0
                // otherwise.
                recModel.put(SAGA_INTRARI_FIELDS.TVAI, AppSettings.getInstance().tvaLaIncasare ? 1.0 : 0.0);
                recModel.put(SAGA_INTRARI_FIELDS.DEN_TIP, "Nedefinit");
                recModel.put(SAGA_INTRARI_FIELDS.UM, nirEntryFull.getUm());
                recModel.put(SAGA_INTRARI_FIELDS.CANTITATE, nirEntryFull.getCant());
                recModel.put(SAGA_INTRARI_FIELDS.VALOARE, nirEntryFull.getValoareCumparare());
                recModel.put(SAGA_INTRARI_FIELDS.TVA, nirEntryFull.getTvaFurnizorTotal());
                recModel.put(SAGA_INTRARI_FIELDS.DEN_ART, nirEntryFull.getDenumireProdus());
                int idTVA_art = nirEntryFull.getIdTva();
                VatRate tva_art = (VatRate) LookupRegistry.getInstance().lookup(LookupKeys.VAT_RATE, idTVA_art);
                // The VAT value is converted to a rate, multiplied by 100 and rounded to whole
                // numbers; for example, a rate of 0.19 gives 19.0.
                double procentTva = MathUtils.round(100.0d * MathUtils.toRate(tva_art.value), 0);
                recModel.put(SAGA_INTRARI_FIELDS.TVA_ART, procentTva);

                //cont
                int ingredientId = nirEntryFull.getIngredientId();
                //obtinem tipul
                Stock stock = stockMap.get(ingredientId);
                // The article type is found through the stock entry for the line's ingredient id,
                // and that type's account starts the CONT value.
                int idTipArticol = stock.getIdTipArticol();
                ArticleType rl_Tip = (ArticleType) LookupRegistry.getInstance().lookup(LookupKeys.ARTICLE_TYPE, idTipArticol);
                String cont_tip = rl_Tip.account;
                // These checks add messages to erori, and any message at all stops the file from
                // being written at the end.
                SagaExportSupport.checkArticleType(erori, rl_Tip);
                String cont = cont_tip + ".";
                boolean isMarfa = StockLogic.getInstance().isMarfa(ingredientId);

                // For marfa, CONT is type account, then warehouse marfa account, then integer VAT
                // percent; for example, 371, 1 and 19 give "371.1.19". Otherwise it is type
                // account followed by the raw-material account.
                if (isMarfa) {
                    SagaExportSupport.checkMarfaAccount(erori, magazie);
                    cont += magazie.marfaAccount + "." + (int) procentTva;
                    SagaExportSupport.checkStockTypes(erori, rl_Tip, new TIP_STOCK_DEVER[]{TIP_STOCK_DEVER.MARFA}, stock.getLabel());
                } else {
                    SagaExportSupport.checkRawMaterialAccount(erori, magazie);
                    cont += magazie.rawMaterialAccount;
                    SagaExportSupport.checkStockTypes(erori, rl_Tip, new TIP_STOCK_DEVER[]{TIP_STOCK_DEVER.MATERIE_PRIMA}, stock.getLabel());
                }

                recModel.put(SAGA_INTRARI_FIELDS.CONT, cont);
                recModel.put(SAGA_INTRARI_FIELDS.PRET_VANZ, nirEntryFull.getPpuvtva());
                recModel.put(SAGA_INTRARI_FIELDS.GRUPA, magazie.group);

                Object[] rec = toRecord(recModel);
                try {
                    // A rejected record is reported with the NIR number and product name, and the
                    // remaining lines are still processed.
                    table.addRecord(rec);
                } catch (DBFException e) {
                    e.printStackTrace();
                    erori.add("NIR " + nir.getNumarNir() + ", " + nirEntryFull.getDenumireProdus() + ": " + e.getMessage());
                }
            }
        }

        //salveaza fisierul daca nu exista linii de eroare
        if (erori.size() == 0) {
            // Runs only when no errors were collected, and the sequence number is saved only after
            // the file has been written and closed.
            FileOutputStream fis = new FileOutputStream(fileToSave);
            table.write(fis);
            fis.close();
            SequenceStore.getInstance().saveValue("sagaexport_filename_id", "sagaexport_filename_id",
                    true, uniqueId_tmp);
        }

        Logger.logDebugVerbose(this, "Export SAGA INTRARI -- END");
        return erori;
    }

    /**
     * Creates one field per SAGA_INTRARI_FIELDS constant, in declaration order and named after the
     * constant. Numeric fields get a length and decimal count, and character fields get a length.
     * Other types keep the library defaults.
     */
    public static DBFWriter createIntrariTable() throws DBFException {
        // cream headerul acestui document
        List<DBFField> fields = new ArrayList<DBFField>();
        for (SAGA_INTRARI_FIELDS enumField : SAGA_INTRARI_FIELDS.values()) {
            DBFField field = new DBFField();
            field.setDataType(enumField.fieldType);
            field.setName(enumField.name());
            switch (enumField.fieldType) {
                case DBFField.FIELD_TYPE_N:
                    field.setFieldLength(enumField.fieldLength);
                    field.setDecimalCount(enumField.decimalsCount);
                    break;
                case DBFField.FIELD_TYPE_C:
                    field.setFieldLength(enumField.fieldLength);
                    break;
            }
            fields.add(field);
        }
        DBFWriter table = new DBFWriter();
        table.setFields(SagaExportSupport.toFieldArray(fields));
        return table;
    }

    /**
     * Emits values in the same enum order as the header. For a missing value, numeric and date
     * fields get null and character fields get "", while any other type adds nothing.
     */
    public static Object[] toRecord(Map<SAGA_INTRARI_FIELDS, Object> record) {
        List<Object> result = new ArrayList<Object>();
        for (SAGA_INTRARI_FIELDS enumField : SAGA_INTRARI_FIELDS.values()) {
            if (record.get(enumField) != null)
                result.add(record.get(enumField));
            else {
                switch (enumField.getFieldType()) {
                    case DBFField.FIELD_TYPE_N:
                        result.add(null);
                        break;
                    case DBFField.FIELD_TYPE_D:
                        result.add(null);
                        break;
                    case DBFField.FIELD_TYPE_C:
                        result.add("");
                        break;
                }
            }
        }
        return result.toArray();
    }

}
