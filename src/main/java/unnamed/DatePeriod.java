/*
 * A period given by a start date and an end date.
 */
package unnamed;

import java.util.Date;

public final class DatePeriod {

    public Date startDate;
    public Date endDate;
}
