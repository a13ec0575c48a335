// Stand-in for the ads SDK LoadAdError (as the AdListener sees it).
package w2;

public class k_2 {
}
