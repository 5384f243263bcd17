package com.jalsalix.letmedo.client.util;

/** A response that cannot be converted. */
public class ApiException extends Exception {

	public ApiException() {
	}

	public ApiException(String message) {
		super(message);
	}
}
