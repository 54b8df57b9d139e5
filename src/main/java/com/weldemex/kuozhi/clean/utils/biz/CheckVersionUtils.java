/*
 * Compares dotted version strings part by part as integers and returns 1, -1 or 0. A missing part
 * counts as 0, so "1.0" equals "1". A part that does not parse, such as "2a" or "", also counts as
 * 0. Null input throws.
 */
package com.weldemex.kuozhi.clean.utils.biz;

public class CheckVersionUtils {
    public static int compareVersion(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? parseNumber(parts[i]) : 0;
            int otherPart = i < otherParts.length ? parseNumber(otherParts[i]) : 0;
            if (part != otherPart) {
                // For "1.10" against "1.9", the second parts are 10 and 9, so the result is 1,
                // where a plain text comparison would give the opposite.
                return part > otherPart ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseNumber(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
