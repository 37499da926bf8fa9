package com.gartenix.app.utils;

/**
 * Checks what the user typed: phone numbers (national part, digits only) and password length.
 */
public class StringCheckUtils {

    private static boolean matches(String s, String regex) {
        // String.matches must match the whole string, so no anchors are needed; null is never
        // valid.
        return s != null && s.matches(regex);
    }

    /** Any mobile number: 9 to 15 digits. */
    public static boolean validateMobilePhone(String phone) {
        return matches(phone, "\\d{9,15}");
    }

    /** Brazil: two-digit area code, then 9 and eight digits. */
    public static boolean validateBXPhone(String phone) {
        // Area code digits are 1-9 only, so "11912345678" passes and "10912345678" fails.
        return matches(phone, "[1-9]{2}9\\d{8}");
    }

    /** Mexico: ten digits. */
    public static boolean validateMXPhone(String phone) {
        return matches(phone, "\\d{10}");
    }

    /** Chile: 9 and eight digits. */
    public static boolean validateCLPhone(String phone) {
        return matches(phone, "9\\d{8}");
    }

    /** Peru: 9 and eight digits. */
    public static boolean validatePEPhone(String phone) {
        return matches(phone, "9\\d{8}");
    }

    /** Colombia: 3 and nine digits. */
    public static boolean validateCCPhone(String phone) {
        return matches(phone, "3\\d{9}");
    }

    /** A password of at least 6 characters. */
    public static boolean validateLength(String password) {
        // This counts UTF-16 chars, so a character outside the BMP counts as two.
        return password != null && password.length() >= 6;
    }
}
