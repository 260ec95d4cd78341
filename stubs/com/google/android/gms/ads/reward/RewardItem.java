// Stand-in for the Google Mobile Ads SDK (not on Maven Central); it shows no ads. The reward of a
// watched video.
package com.google.android.gms.ads.reward;

/**
 * This has no type or amount, unlike the SDK's.
 */
public interface RewardItem {
}
