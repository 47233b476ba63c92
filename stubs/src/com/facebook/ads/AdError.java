// Stand-in for Facebook Audience Network's error: the stand-in ads never fail, so none is made.
package com.facebook.ads;

/**
 * Empty here; the real AdError carries a code and message.
 */
public class AdError {
}
