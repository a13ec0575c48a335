package app.league;

/**
 * The activity type a news list keeps as its host.
 */
public interface HostCallback {
}
