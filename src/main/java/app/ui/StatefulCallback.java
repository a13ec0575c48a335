/*
 * Callback that FontCallbackAdapter notifies through onChanged when a font load ends.
 */
package app.ui;

public interface StatefulCallback {
	public int[] getState();

	public boolean onStateChange(int[] state);

	public void onChanged();
}
