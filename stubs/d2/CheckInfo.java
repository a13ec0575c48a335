// Stand-in for an unnamed checkbox helper type (compile only; type only).
package d2;

public final class CheckInfo {
}
