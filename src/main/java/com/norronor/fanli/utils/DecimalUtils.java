package com.norronor.fanli.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Formatting helpers. The String overloads parse with Double.valueOf, so text that is not a number
 * throws NumberFormatException and null throws NullPointerException.
 */
public class DecimalUtils {

    /**
     * To create a N decimal places, use 0 to fill on the back of the d.
     * String.format(%.Nf, d)
     * @param d
     *            value
     * @param n
     *            Reserve n decimal places
     * @return String result
     */
    public static String formatDecimalWithZero(Object d, int n) {
        // Uses the default locale, so the decimal separator may be a comma. n must be
        // non-negative, and d must be a floating type or BigDecimal, otherwise
        // IllegalFormatConversionException is thrown.
        return String.format("%." + n + "f", d);
    }

    /**
	 * DecimalFormat('0.000) is a reserved three decimal place, and the insufficient part is filled with 0.
	 * After several decimal places, you need to add several 0.
	 * The 523.0 is displayed as: 523.000
	 * @param value
	 *            value
	 * @param n
	 *            Reserve n decimal places
	 * @return String result
	 */
	public static String formatDecimalWithZero(double value, int n) {
		// For n=0 the pattern is "0." and no fraction digits are kept. For n=3 it is "0.000", so
		// 523.0 becomes "523.000".
		String pattern = "0.";
		for (int i = 0; i < n; i++) {
			pattern += "0";
		}
		// Default rounding is HALF_EVEN: with pattern "0.0", 0.25 becomes "0.2".
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		return decimalFormat.format(value);
	}

	/**
	 * DecimalFormat('0.000) is a reserved three decimal place, and the insufficient part is filled with 0.
	 * After several decimal places, you need to add several 0.
	 * The 523.0 is displayed as: 523.000
	 * @param doubleStr
	 *            value
	 * @param n
	 *            Reserve n decimal places
	 * @return String result
	 */
	public static String formatDecimalWithZero(String doubleStr, int n) {
		String pattern = "0.";
		for (int i = 0; i < n; i++) {
			pattern += "0";
		}
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		return decimalFormat.format(Double.valueOf(doubleStr));
	}

	/**
	 * DecimalFormat('#.###) is a three decimal place, and the insufficient part is not filled with 0.
	 * The 523.0 is displayed as: 523
	 * @param value
	 *            value
	 * @param n
	 *            Reserve n decimal places
	 * @return String result
	 */
	public static String formatDecimal(double value, int n) {
		// With "#" the integer part can vanish: 0.5 with n=1 formats as ".5".
		String pattern = "#.";
		for (int i = 0; i < n; i++) {
			pattern += "#";
		}
        DecimalFormat decimalFormat=new DecimalFormat(pattern);
		return decimalFormat.format(value);
	}

	/**
	 * DecimalFormat('#.###) is a three decimal place, and the insufficient part is not filled with 0.
	 * The 523.0 is displayed as: 523
	 * @param doubleStr
	 *            value
	 * @param n
	 *            Reserve n decimal places
	 * @return String
	 */
	public static String formatDecimal(String doubleStr, int n) {
		String pattern = "#.";
		for (int i = 0; i < n; i++) {
			pattern += "#";
		}
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		return decimalFormat.format(Double.valueOf(doubleStr));
	}
	/**
	 * Sets the value to n decimal places using the given rounding mode
	 * @param value
	 * @param n
	 *            Number of decimal places
	 * @return double
	 */
	public static double formatDecimal(double value, int n, RoundingMode mode) {
		// new BigDecimal(double) keeps the binary value exactly, so 2.675 is really 2.67499…;
		// rounding it HALF_UP at n=2 gives 2.67.
		BigDecimal bigDecimal = new BigDecimal(value);
		double result=bigDecimal.setScale(n, mode).doubleValue();
		return result;
	}

	/**
	 * Sets the value to n decimal places using the given rounding mode
	 * @param doubleStr
	 * @param n
	 *             Number of decimal places
	 * @return double
	 */
	public static double formatDecimal(String doubleStr, int n, RoundingMode mode) {
		// Parses to a double first, so the string's exact decimal digits are lost before rounding.
		BigDecimal bigDecimal=new BigDecimal(Double.valueOf(doubleStr));
		double result=bigDecimal.setScale(n,mode).doubleValue();
		return result;
	}

}
