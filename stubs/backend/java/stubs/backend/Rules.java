/*
 * Part of the stand-in for the loan platform's API (stubs/backend), a small working replacement
 * used by tests and local runs; not the real platform. This class holds the format rules it
 * checks what the app sends against.
 */
package stubs.backend;

import java.util.regex.Pattern;

final class Rules {
    private Rules() {
    }

    /** Ten digits starting 6-9, as the app's own PhoneValidator accepts. */
    static final Pattern MOBILE = Pattern.compile("[6-9][0-9]{9}");
    /** An individual's PAN: the fourth letter is P. */
    static final Pattern PAN = Pattern.compile("[A-Z]{3}P[A-Z][0-9]{4}[A-Z]");
    /** Four letters of the bank, a zero, six letters or digits of the branch. */
    static final Pattern IFSC = Pattern.compile("[A-Z]{4}0[A-Z0-9]{6}");
    static final Pattern ACCOUNT_NUMBER = Pattern.compile("[0-9]{9,18}");
    static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])");
    static final Pattern IPV6 = Pattern.compile("[0-9A-Fa-f:]*:[0-9A-Fa-f:]*(\\.[0-9.]+)?");

    static boolean mobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    static boolean pan(String s) {
        return s != null && PAN.matcher(s).matches();
    }

    /** Twelve digits, not starting 0 or 1, the last a Verhoeff check digit of the others. */
    static boolean aadhaar(String s) {
        return s != null && s.matches("[2-9][0-9]{11}") && verhoeff(s);
    }

    static boolean ifsc(String s) {
        return s != null && IFSC.matcher(s).matches();
    }

    static boolean accountNumber(String s) {
        return s != null && ACCOUNT_NUMBER.matcher(s).matches();
    }

    static boolean email(String s) {
        return s != null && s.length() <= 254 && EMAIL.matcher(s).matches();
    }

    /** The signer's public IP, or "N/A" when the app could not find it. */
    static boolean signingIp(String s) {
        return "N/A".equals(s) || (s != null && (IPV4.matcher(s).matches() || IPV6.matcher(s).matches()));
    }

    static boolean otp(String s, int digits) {
        return s != null && s.matches("[0-9]{" + digits + "}");
    }

    private static final int[][] D = {
        {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
        {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
        {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
        {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] P = {
        {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
        {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 0, 7, 6, 8}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
        {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    /** True when the digits, check digit last, pass the Verhoeff check. */
    static boolean verhoeff(String digits) {
        int c = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            c = D[c][P[i % 8][d]];
        }
        return c == 0;
    }

    /** "50100234567890" becomes "XXXXXXXXXX7890". */
    static String mask(String number) {
        int keep = Math.min(4, number.length());
        return "X".repeat(number.length() - keep) + number.substring(number.length() - keep);
    }
}
