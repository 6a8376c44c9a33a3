// Stand-in for the ad SDK's AdError: what a stand-in interstitial reports when it has no ad to
// give.
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's AdError.
 */
public class AdError {
}
