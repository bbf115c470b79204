/*
 * The start and end of one day column, both set by the constructor.
 */
package unnamed;

import java.util.Date;

public final class DayColumn {

    public Date startDate;
    public Date endDate;

    public DayColumn(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
