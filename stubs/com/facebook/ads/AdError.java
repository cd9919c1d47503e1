/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad is ever filled. */
package com.facebook.ads;

public class AdError {
}
