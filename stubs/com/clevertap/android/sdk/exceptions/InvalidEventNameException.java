/*
 * Stand-in for CleverTap's InvalidEventNameException (see CleverTapAPI): an event name CleverTap
 * can't take.
 */
package com.clevertap.android.sdk.exceptions;

public class InvalidEventNameException extends Exception {

	public InvalidEventNameException(String message) {
		super(message);
	}
}
