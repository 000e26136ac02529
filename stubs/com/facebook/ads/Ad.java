/* Stand-in for Facebook Audience Network (no network, no screen of its own): see README.md, "Stand-ins". */
package com.facebook.ads;

public interface Ad {
}
