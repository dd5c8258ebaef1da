/*
 * A checked exception that can carry an optional message.
 */
package com.zenbevia.widget;

public class ContactItemException extends Exception {

	public ContactItemException() {

	}

	public ContactItemException(String message) {
		super(message);

	}

}
