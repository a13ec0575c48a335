// Stand-in for the ads SDK timer component (built only by AppComponents).
package timing;

public class Timer {
}
