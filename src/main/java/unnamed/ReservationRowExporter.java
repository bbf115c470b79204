/*
 * Writes one spreadsheet row per room for the reservation export, using the six columns named in
 * getHeaders. The room name is always written. The flag columns, guest, exit time and amount are
 * filled only for a room marked defecta or murdara, or held by a reservation that spans the
 * reported period. Write errors are logged per row and do not stop the export.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;
import ro.deversoft.utils.noarch.Formatters;
import ro.deversoft.utils.noarch.Logger;

public final class ReservationRowExporter implements SheetRowWriter
{
    private ListaRezervariPanel panel;
    private Date startDate;
    private Date endDate;
    
    public ReservationRowExporter(ListaRezervariPanel panel, Date start, Date end)
    {
        super();
        
        this.panel = panel;
        this.startDate = start;
        this.endDate = end;
    }
    
    @Override
    public final void writeRow(Object item, WritableSheet sheet, int row) 
    {
        ReservationRow room = (ReservationRow) item;
        
        try {
            
            boolean do_write = false;
            
            if (room.defecta || room.murdara)
            {
                do_write = true;
            }
            
            ReservationCell lastRezervare = null;
            
            for (ReservationCell cell : room.cells)
            {
                // Cells with status 1 are ignored. The first other cell that passes the test below
                // wins and ends the loop.
                if (cell.status != 1)
                {
                    // reservation covers the whole reported period
                    if (cell.startDate.before(startDate) && cell.endDate.after(endDate))
                    {
                        // Example: for a period from 14:00 to the end of today, a cell from
                        // yesterday to tomorrow matches, while one ending at 18:00 today does not.
                        lastRezervare = cell;
                        break;
                    }
                }
            }
            
            if (lastRezervare != null)
            {
                do_write = true;
            }
                            
            // nume camera
            sheet.addCell(new Label(0, row, room.name));
            
            // A row with no flag and no matching reservation keeps only the name in column 0.
            if (do_write)
            {
                sheet.addCell(new Label(1, row, room.murdara ? "Murdara" : " "));
                sheet.addCell(new Label(2, row, room.defecta ? "Defecta" : " "));
                
                if (lastRezervare != null)
                {
                    // este ocupat
                    
                    if (lastRezervare.status != 1)
                    {
                        String guestName = lastRezervare.guestName;
                        
                        // scriem numele ocupantului camerei
                        sheet.addCell(new Label(3, row, guestName));
                        
                        // A matched cell needs non-null exitDetails, since its exit time is
                        // formatted here.
                        Timestamp ts = lastRezervare.exitDetails.exitTime;
                        
                        String exitTime = Formatters.DATE_AND_TIME_FORMAT.format(ts);
                        
                        // scriem timpul de iesire
                        sheet.addCell(new Label(4, row, exitTime));
                    }
                    else
                    {
                        sheet.addCell(new Label(3, row, " "));
                        sheet.addCell(new Label(4, row, " "));                        
                    }
                }
                else
                {
                    sheet.addCell(new Label(3, row, " "));
                    sheet.addCell(new Label(4, row, " "));
                }
                            
                // The amount is written with no decimals, as in the table's amount column.
                sheet.addCell(new Label(5, row, NumberFormatter.format(room.amount, 0)));
            }
        } catch (RowsExceededException e) {
            // A failed cell is logged and the rest of this row is skipped. The method returns
            // normally, so the caller goes on with the next row.
            Logger.logException(this, e);
        } catch (WriteException e) {
            Logger.logException(this, e);
        }
    }

    @Override
    public final String getSheetName() 
    {
        return panel.getName();
    }
    
    @Override
    public final int getStartRow(WritableSheet sheet) 
    {
        return 0;
    }
    
    @Override
    public final String[] getHeaders()
    {
        // Headers follow the column indexes used in writeRow, 0 to 5.
        String[] s = new String[] {
                "Camera", "Murdara", "Defecta", "Status", "Iesire", "Ocup % in perioada raportata"
        }; 
        
        return s;
    }
    
    @Override
    public final void onSheetWritten(WritableSheet wws, int firstRow, int firstCol, int lastRow) 
    {
    }   
}
