/* Stand-in for Facebook Audience Network (no network, no screen of its own): see README.md, "Stand-ins". */
package com.facebook.ads;

public class AdError {
	private final String errorMessage;

	AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
