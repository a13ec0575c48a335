// Stand-in for the ads SDK app-wide audio settings.
package common;

public class AudioConfig {
    public boolean muted;
    public float volume;
}
