/*
 * Widens a float to double through its decimal string so 0.1f becomes 0.1 rather than
 * 0.10000000149011612.
 */
package com.syvetor.base.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * float转double，不带二进制误差
     */
    public static double floatToDouble(float value) {
        return new BigDecimal(String.valueOf(value)).doubleValue();
    }
}
