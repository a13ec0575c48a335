// Stand-in for the ads SDK InterstitialAd type.
package g3;

public abstract class LoadedAd {
}
