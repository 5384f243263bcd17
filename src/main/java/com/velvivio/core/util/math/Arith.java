package com.velvivio.core.util.math;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/** Exact decimal arithmetic on doubles (through their decimal text). */
public class Arith {

	private static BigDecimal dec(double v) {
		return new BigDecimal(Double.toString(v));
	}

	public static double add(double v1, double v2) {
		return dec(v1).add(dec(v2)).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return dec(v1).subtract(dec(v2)).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return dec(v1).multiply(dec(v2)).doubleValue();
	}

	public static double mul(String v1, double v2) {
		return new BigDecimal(v1.trim()).multiply(dec(v2)).doubleValue();
	}

	/** Division to double precision (no fixed scale). */
	public static double div(double v1, double v2) {
		return dec(v1).divide(dec(v2), MathContext.DECIMAL64).doubleValue();
	}

	/** Division rounded HALF_UP to scale decimals. */
	public static double div(double v1, double v2, int scale) {
		return dec(v1).divide(dec(v2), scale, RoundingMode.HALF_UP).doubleValue();
	}

	public static double round(double v, int scale) {
		return dec(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
