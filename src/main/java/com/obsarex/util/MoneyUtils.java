/*
 * Converts money amounts held as strings between yuan and fen (hundredths), returning null for
 * null, empty or unparsable input after printing the parse error.
 */
package com.obsarex.util;

import java.text.DecimalFormat;

/**
 * 金额转换工具类
 *
 */
public class MoneyUtils {
    /**
     * 元转分
     * @param money
     * @return
     */
    public static String toFen(String money){
        if (money==null||money.length()==0)
            return null;

        double cent;
        try {
            // Example: "12.34" parses to about 1234.0, which the rounding below turns into "1234";
            // input like "abc" throws and yields null.
            cent = Double.parseDouble(money) * 100;
        }catch (NumberFormatException e){
            e.printStackTrace();
            return null;
        }
        // 四舍五入，避免浮点误差（如 0.29 元得到 28 分）
        return String.valueOf((int) Math.round(cent));
    }

    /**
     * 分转元
     * @param money
     * @return
     */
    public static String toYuan(String money){
        if (money==null||money.length()==0)
            return null;

        double yuan;
        String yuanTV;
        try {
            // "1234" gives 12.34 and "#0.00" prints exactly two decimals, so "5" gives "0.05"; a
            // non-integer such as "1.5" throws and yields null.
            yuan = Integer.valueOf(money) * 0.01;
            DecimalFormat df = new DecimalFormat("#0.00");
            yuanTV = df.format(yuan);
        }catch (NumberFormatException e){
            e.printStackTrace();
            return null;
        }

        return yuanTV;
    }

    /**
     * 分转整元
     * @param money
     * @return
     */
    public static String toWholeYuan(String money){
        if (money==null||money.length()==0)
            return null;

        double yuan;
        String yuanTV;
        try {
            yuan = Integer.valueOf(money) * 0.01;
            // "#0" rounds away the fraction, so "199" (1.99 yuan) prints "2".
            DecimalFormat df = new DecimalFormat("#0");
            yuanTV = df.format(yuan);
        }catch (NumberFormatException e){
            e.printStackTrace();
            return null;
        }

        return yuanTV;
    }
}
