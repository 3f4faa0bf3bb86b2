package base.android.core.text.format;

import java.math.BigDecimal;

/**
 * Formats a price for display.
 */
public class PriceFormatter {

    /**
     * A decimal price in plain notation without trailing zeros: "99.00" gives "99", "12.50" gives
     * "12.5". Text that is not a number is returned as it is.
     */
    public static String format(String price) {
        if (price == null) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(price.trim());
            if (value.signum() == 0) {
                return "0";
            }
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
