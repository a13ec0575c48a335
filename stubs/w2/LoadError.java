// Stand-in for the ads SDK LoadAdError.
package w2;

public class LoadError {
}
