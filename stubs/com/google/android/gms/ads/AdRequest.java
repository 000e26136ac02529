/* Stand-in for Google Mobile Ads (no network, no screen of its own): see README.md, "Stand-ins". */
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {
		/**
		 * Nothing is served here, so test and live requests are alike.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
