package com.dranoza.dranoza.helpers;

/**
 * Conversions between hexadecimal text and bytes.
 */
public final class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() { }

    /**
     * Spaces in the text are skipped, so "0A 1B" and "0a1b" give the same two bytes.
     */
    public static byte[] hexDecode(String hex) {
        String digits = hex.replace(" ", "");
        byte[] result = new byte[digits.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    /**
     * Upper-case hex of the bytes, left-padded with zeros to the given number of digits.
     */
    public static String paddedHexEncode(byte[] data, int digits) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(HEX_DIGITS[(b >> 4) & 0xF]).append(HEX_DIGITS[b & 0xF]);
        }
        while (hex.length() < digits) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }
}
