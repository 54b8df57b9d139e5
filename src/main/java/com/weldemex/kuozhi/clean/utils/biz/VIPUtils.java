/*
 * Returns the year unit only for exactly "year"; any other type, null included, gets the month
 * unit.
 */
package com.weldemex.kuozhi.clean.utils.biz;

public class VIPUtils {
    public static String getVIPUnitNameByType(String type) {
        return "year".equals(type) ? "年" : "个月";
    }
}
