/*
 * Checks Arith's exact decimal arithmetic: division and rounding use half-up at the given scale,
 * and sums and products avoid binary floating-point error.
 */
package com.velvivio.core.util.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArithTest {

	@Test
	public void divRoundsHalfUpToTheScale() {
		assertEquals(123.45, Arith.div(12345, 100, 2), 0);
		assertEquals(50.0, Arith.div(5000, 100, 2), 0);
		// 1/8 is 0.125, and half-up at two places makes it 0.13.
		assertEquals(0.13, Arith.div(1, 8, 2), 0);
		assertEquals(1.53, Arith.round(1534.2 / 1000, 2), 0);
		assertEquals(2.35, Arith.round(2.345, 2), 0);
	}

	@Test
	public void sumsAndProductsAreExact() {
		// Plain double addition gives 0.30000000000000004 here; Arith.add must give exactly 0.3.
		assertEquals(0.3, Arith.add(0.1, 0.2), 0);
		assertEquals(0.1, Arith.sub(1.0, 0.9), 0);
		assertEquals(1999, (int) Arith.mul(19.99, 100));
		assertEquals(58, (int) Arith.mul("0.58", 100));
		assertEquals(0.5, Arith.div(1, 2), 0);
	}
}
