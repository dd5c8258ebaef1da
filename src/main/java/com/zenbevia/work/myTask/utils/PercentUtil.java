/*
 * Formats finish/total as a two-decimal percentage, e.g. 2 of 3 gives "66.67%".
 */
package com.zenbevia.work.myTask.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PercentUtil {

    public static String get(int finish,int total){

        // A zero total returns "0.00%" instead of dividing by zero.
        if (total==0){
            return "0.00%";
        }
        float ratio=(float) finish/total;
        BigDecimal decimal = new BigDecimal(ratio);
        double number=decimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();

        DecimalFormat df = new DecimalFormat("0.00%");
        String res=df.format(number);
        return res;
    }
}
