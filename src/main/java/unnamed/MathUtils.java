/*
 * Decimal rounding helpers.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MathUtils {

    /**
     * BigDecimal.valueOf goes through the shortest decimal string of the double. So 2.675 rounds
     * HALF_UP to 2.68 at two decimals, not 2.67.
     */
    public static double round(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Cota din procente: 19 -> 0.19.
     */
    public static double toRate(double percent) {
        return percent / 100.0;
    }
}
