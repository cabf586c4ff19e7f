package com.callazo.wanka.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Pattern;

/** String checks and formats: phone numbers, names, ID numbers, passwords, H5 url flags. */
public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    /** The province codes (first two digits) of mainland ID numbers. */
    private static final String PROVINCES =
            "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65";

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** The text trimmed, "" for null. */
    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    /** Login password rule (R.string.pwd_info): 6-16 letters and digits, with at least one of each. */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** The "nav" flag of an H5 url: "Y" = show the title bar, "N" = hide it, "" when absent. */
    public static String getNavFlag(String url) {
        return queryParam(url, "nav");
    }

    /** The "title" of an H5 url, "" when absent. */
    public static String getUrlTitle(String url) {
        return queryParam(url, "title");
    }

    private static String queryParam(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (UnsupportedOperationException e) {
            return "";
        }
    }

    /** 13812345678 -> 138****5678; shorter text comes back as it is ("" for null). */
    public static String formatMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        String m = mobile.replace(" ", "");
        if (m.length() < 11) {
            return m;
        }
        return m.substring(0, 3) + "****" + m.substring(m.length() - 4);
    }

    /** Shows only the family name: 张三 -> 张*, 欧阳娜娜 -> 欧***. */
    public static String formatUserName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        String n = name.trim();
        StringBuilder sb = new StringBuilder(n.substring(0, 1));
        for (int i = 1; i < n.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** 110101199003071234 -> 1101**********1234. */
    public static String formatCertId(String certId) {
        if (certId == null || certId.length() < 8) {
            return certId == null ? "" : certId;
        }
        StringBuilder sb = new StringBuilder(certId.substring(0, 4));
        for (int i = 4; i < certId.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(certId.substring(certId.length() - 4)).toString();
    }

    /**
     * Checks a mainland ID number: 18 characters (17 digits, then a digit or X whose value is the
     * ISO 7064 MOD 11-2 check of the others) or an old 15-digit number; a known province code; a
     * real birth date that is not in the future. On failure it writes why into errorView.
     */
    public static boolean checkIdCard(String id, TextView errorView) {
        String error = idNumberError(id);
        if (error != null) {
            errorView.setText(error);
            return false;
        }
        return true;
    }

    /** Why the ID number is not valid, or null when it is. */
    static String idNumberError(String id) {
        if (isEmpty(id)) {
            return "请输入身份证号码";
        }
        String s = id.trim().toUpperCase();
        String birth;
        if (s.matches("\\d{17}[0-9X]")) {
            birth = s.substring(6, 14);
        } else if (s.matches("\\d{15}")) {
            birth = "19" + s.substring(6, 12);
        } else {
            return "身份证号码应为18位（或15位）数字，末位可为X";
        }
        if (!Arrays.asList(PROVINCES.split(",")).contains(s.substring(0, 2))) {
            return "身份证号码地区码不正确";
        }
        if (!isBirthDate(birth)) {
            return "身份证号码出生日期不正确";
        }
        if (s.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            if (ID_CHECK_CODES.charAt(sum % 11) != s.charAt(17)) {
                return "身份证号码校验位不正确，请核对";
            }
        }
        return null;
    }

    private static boolean isBirthDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        return !date.after(Calendar.getInstance());
    }
}
