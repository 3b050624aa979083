package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Writes numbers for the reports, in the report's locale.
 */
public class NumberFormatter {

    /** The number with at most maxDecimals and at least minDecimals decimals, without grouping. */
    public static String formatNumber(Number number, int maxDecimals, int minDecimals, Locale locale) {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(maxDecimals);
        format.setMinimumFractionDigits(minDecimals);
        return format.format(number);
    }
}
