/*
 * Down-sampling 1400 by 1050 to 175 by 175 gives 4, a power of two rather than the height ratio of
 * 6, and an image already smaller than the target gives 1.
 */
package com.velvivio.core.util.bitmap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculateSizeTest {

	@Test
	public void sampleSizeIsAPowerOfTwo() {
		assertEquals(4, CalculateSize.calculateInSampleSize(1400, 1050, 175, 175));
		assertEquals(1, CalculateSize.calculateInSampleSize(100, 100, 175, 175));
	}
}
