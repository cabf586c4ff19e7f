package com.callazo.wanka.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** Formats of amounts and dates shown to the user. */
public class DateUtils {

    /** "200000" -> "200,000"; "1234.5" -> "1,234.50"; text that is not a number comes back as it is. */
    public static String formatAmount(String amount) {
        if (StringUtil.isEmpty(amount)) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            DecimalFormat format = new DecimalFormat(value.scale() > 0 ? "#,##0.00" : "#,##0");
            return format.format(value);
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
