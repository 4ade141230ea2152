/*
 * Rounds doubles half-up through BigDecimal into ints or fixed-decimal strings, and shortens
 * values of 10000 and above with 万, 亿 or 万亿 units. Conversion failures go to CrashReporter and
 * fall back to a cast or plain concatenation.
 */
package unnamed;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatUtils {

	public static int roundToInt(double result) {
		int retVal;
		try {
			// new BigDecimal keeps the exact double, so 2.5 rounds to 3 and -2.5 to -3; NaN or
			// infinity throws, and the cast below turns NaN into 0.
			retVal = new BigDecimal(result)
					.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		} catch (Exception e) {
			CrashReporter.report(e);
			retVal = (int)result;
		}
		return retVal;
	}

	public static String formatTwoDecimals(double result) {
		return formatDecimals(result, 2);
	}

	public static String formatDecimals(double result, int decimals) {
		String retVal;
		try {
			// Rounds the exact binary value, so 2.675 at 2 decimals becomes 2.67 because it is
			// stored just below 2.675.
			double roundedResult = new BigDecimal(result)
					.setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
			retVal = String.format("%." + decimals + "f", roundedResult);
		} catch (Exception e) {
			CrashReporter.report(e);
			retVal = "" + result;
		}
		return retVal;
	}

       public static String formatWithUnits(double value){
               String result;
               // Anything below 10000, including every negative value, keeps two plain decimals,
               // e.g. 1234.567 gives "1234.57".
               if(value < 10000){
                       result = NumberFormatUtils.formatDecimals(value, 2);
               }else{
                       DecimalFormat format = new DecimalFormat("0.00");
                       format.setMaximumFractionDigits(2);
                       String unit = "";
                       double low = Math.pow(10, 8);
                       double high = Math.pow(10, 12);
	               Log.e("tag",low+"======"+high);
                       // Divides by the matching power of ten: 25000 gives "2.50万", 123456789
                       // gives "1.23亿", and 10^12 and above use 万亿.
                       if(value < low){
                               value = value / Math.pow(10, 4);
                               unit = "万";
                       }else if(value < high){
                               value = value / Math.pow(10, 8);
                               unit = "亿";
                       }else{
                               value = value / Math.pow(10, 12);
                               unit = "万亿";
                       }
                       result = format.format(value) + unit;
               }
               return  result;
       }
}
