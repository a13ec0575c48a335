/*
 * Holds static values for the whole process: a shared lock object, the time the class was loaded,
 * and an owner name, label and token array that start null or empty.
 */
package app.league;

public abstract class AppState {
  public static final Object lock;
  public static long startTime;
  public static String ownerName;
  public static String label;
  public static String[] tokens;

  static {
    lock = new Object();
    startTime = System.currentTimeMillis();
    ownerName = null;
    label = "";
    tokens = null;
  }
}
