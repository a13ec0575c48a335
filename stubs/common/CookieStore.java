// Stand-in for the ads SDK cookie component (built only by AppComponents).
package common;

public class CookieStore {
}
