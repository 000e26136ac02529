/* Stand-in for Facebook Audience Network (no network, no screen of its own): see README.md, "Stand-ins". */
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_320_50 = new AdSize(320, 50);
	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
