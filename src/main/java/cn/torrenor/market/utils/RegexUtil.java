package cn.torrenor.market.utils;

/**
 * Input checks.
 */
public class RegexUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
