// Stand-in for the ads SDK settings component (built only by AppComponents).
package common;

public class Settings {
}
