/*
 * Holds one live-feed match as untyped public fields; a() returns the status cast to String.
 */
package app.league;

/**
 * One live-feed match: a false during a shoot-out, b feed id, c status, d and e the feed's
 * team names, f score, g shoot-out score.
 */
public final class LiveMatch {
    public boolean a;
    public Object b, c, d, e, f, g;

    public String a() {
        return (String) c;
    }
}
