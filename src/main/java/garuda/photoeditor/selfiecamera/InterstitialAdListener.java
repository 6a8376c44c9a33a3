package garuda.photoeditor.selfiecamera;

/**
 * The ad SDK's interstitial listener under the project's name.
 */
public interface InterstitialAdListener extends com.facebook.ads.InterstitialAdListener {
}
