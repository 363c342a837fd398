package com.obsarex.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

    private MathUtils() {
    }

    /**
     * Rounds half up to the given number of decimals, e.g. round(0.0555, 2) = 0.06. The value goes
     * through its decimal string, so 1.005 rounds to 1.01 and not to 1.00.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
