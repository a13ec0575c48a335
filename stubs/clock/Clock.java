// Stand-in for the Play services DefaultClock singleton.
package clock;

public class Clock {
    public static final Clock INSTANCE = new Clock();
}
