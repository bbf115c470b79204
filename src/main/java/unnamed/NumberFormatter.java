/*
 * Fixed-decimal HALF_UP text without exponent notation: format(2.5, 0) is "3" and format(1.0, 2)
 * is "1.00".
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberFormatter {

    public static String format(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
