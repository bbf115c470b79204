/*
 * Computes the bounds of a day with a default-zone Calendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Inceputul si sfarsitul unei zile.
 */
public final class DateUtils {

    public static Date startOfDay(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date endOfDay(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(startOfDay(day));
        c.add(Calendar.DAY_OF_MONTH, 1);
        // The next midnight minus 1 ms, e.g. 23:59:59.999. Calendar day arithmetic follows days of
        // 23 or 25 hours.
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }
}
