/*
 * Table model handler for the room grid. It maps each column to a ReservationRow field or
 * reservation cell, and only the defecta and murdara checkbox columns can be edited. An edit
 * updates the row in memory, saves it through RestLogic in its own transaction and reverts the
 * flag if the save fails. It then tells the panel's table model to redraw that cell.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;
import ro.ixsanix.restaurant.store.cl.TablesImpl;
import ro.deversoft.utils.noarch.Logger;

/**
 * Table model handler for the room list of ListaRezervariPanel
 * 
 *
 */
public final class ReservationTableModel implements TableModelHandler 
{
    private ListaRezervariPanel panel;
    
    public ReservationTableModel(ListaRezervariPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final Object getValueAt(int row, int col, Vector data) 
    {
        ReservationRow r = (ReservationRow) data.elementAt(row);
        
        switch (col)
        {
            case 0:
            {
                return r.name;
            }
            
            case 1:
            {
                return r.defecta;
            }
            
            case 2:
            {
                return r.murdara;
            }
            
            case 3:
            {
                return NumberFormatter.format(r.amount, 0);
            }
            
            default:
            {
                // The last column repeats the room name, so it is checked before the cell lookup.
                if (col == ListaRezervariPanel.getColumnNames().length - 1)
                {
                    return r.name;
                }
                
                // the first four columns are not reservation cells
                int c = col - 4;
                                
                // Example: column 6 reads cells[2]. A row with fewer cells than the grid has cell
                // columns throws here.
                ReservationCell cell = r.cells.get(c);
                
                // The cell text is wrapped in HTML so it is drawn one font size larger.
                return "<html><font size = \"+1\">" + cell.text + "</font></html>";
            }
        }
    }
    
    @Override
    public final boolean isCellEditable(int row, int col) 
    {
        // Only the two flag columns accept edits. Names, amounts and reservation cells are
        // read-only.
        if (col == 1 || col == 2)
        {
            return true;
        }

        return false;
    }
    
    @Override
    public final void setValueAt(Object o, int row, int col, Vector data) 
    {
        ReservationRow r = (ReservationRow) data.elementAt(row);

        switch (col)
        {
            case 1:
            {
                boolean defecta = (Boolean) o;
                
                // The flag changes before the database write, and the catch block below sets it
                // back if the write fails.
                r.defecta = defecta;
                
                RestLogic logic = RestLogic.getInstance();
                
                try {
                    TablesImpl tables = logic.getTables();
                    
                    // Parameter 1 is the new flag as 1 or 0, and parameter 2 is the room id.
                    tables.defectStatement.setInt(1, defecta ? 1 : 0);
                    tables.defectStatement.setInt(2, r.id);
                    tables.defectStatement.execute();
                    
                    logic.transaction.commit();
                } catch (SQLException e) {
                    Logger.logException(logic, e);
                    // Reverting keeps memory in step with the database, which is then rolled back.
                    // A failed rollback is only logged.
                    r.defecta = !defecta;
                    
                    try {
                        logic.transaction.rollback();
                    } catch (SQLException e1) {
                        Logger.logException(logic, e1);
                    }
                } finally {
                    logic.transaction.close();
                }
                
                // Fired once the outcome is known, so the cell shows either the saved value or the
                // restored one.
                ListaRezervariPanel.getTableModel(panel).fireTableCellUpdated(row, col);
                
                break;
            }
            
            case 2:
            {
                boolean murdara = (Boolean) o;
                
                r.murdara = murdara;
                
                RestLogic logic = RestLogic.getInstance();
                
                try {
                    // The murdara flag is saved through RestLogic.setRoomDirty, with the same
                    // commit, revert and rollback steps as the defecta case.
                    logic.setRoomDirty(r.id, murdara);
                    
                    logic.transaction.commit();
                } catch (SQLException e) {
                    Logger.logException(logic, e);
                    r.murdara = !murdara;
                    
                    try {
                        logic.transaction.rollback();
                    } catch (SQLException e1) {
                        Logger.logException(logic, e1);
                    }
                } finally {
                    logic.transaction.close();
                }
                
                ListaRezervariPanel.getTableModel(panel).fireTableCellUpdated(row, col);
                
                break;
            }
            
            default:
            {   
            }
        }   
    }
}
