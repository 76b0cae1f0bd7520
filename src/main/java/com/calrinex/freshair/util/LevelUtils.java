/*
 * Buckets an air-quality reading into levels: for example, 150 gives 2, 151 gives 3, 301 gives 5,
 * and 0 gives -1.
 */
package com.calrinex.freshair.util;

public final class LevelUtils {

	/**
	 * 按数值分级，非正值返回-1，其余返回1~5
	 */
	public static int getFreshAirLevel(int airqual) {
		int level;
		if (airqual <= 0) {
			level = -1;
		} else if (airqual <= 100) {
			level = 1;
		} else if (airqual > 100 && airqual <= 150) {
			level = 2;
		} else if (airqual > 150 && airqual <= 200) {
			level = 3;
		} else if (airqual > 200 && airqual <= 300) {
			level = 4;
		} else {
			level = 5;
		}
		return level;
	}
	
}
