/*
 * Null-tolerant string checks used to validate user input such as phone numbers.
 */
package com.calrinex.freshair.player;

import java.util.regex.Pattern;

public final class InputValidator {
	
	public static boolean isBlank(String input) {
		return (input == null || input.trim().length() == 0);
	}
	
	public static boolean matches(String input, String pattern) {
		// Uses find(), so an unanchored pattern passes when any substring matches. To test the
		// whole input, callers anchor the pattern with ^ and $.
		return (input != null && pattern != null) ? 
			Pattern.compile(pattern).matcher(input).find() : false;
	}
	
	public static boolean isPhoneNumber(final String mobile) {
		// Accepts exactly eleven digits: "12345678901" passes, while "1234567890" (ten digits) and
		// "1234567890a" fail.
		return !isBlank(mobile) && mobile.length() == 11 && matches(mobile, "^[0-9]+$");
	}
}
