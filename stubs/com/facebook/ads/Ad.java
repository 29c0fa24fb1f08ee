/*
 * Stand-in for the Facebook Audience Network SDK (not served for this build): an ad.
 */
package com.facebook.ads;

public interface Ad {
}
