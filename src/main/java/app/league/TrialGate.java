/*
 * A single-instance gate whose active flag starts true and can only be turned off. isTrialActive
 * clears it once the current calendar fields pass fixed limits, or once more than a day has passed
 * since the app was installed. After that, every call returns false without checking again.
 */
package app.league;

import android.content.Context;

import java.util.Calendar;

public final class TrialGate {
    public boolean active;
    public static final TrialGate instance;
    static {
        final TrialGate trialGate = new TrialGate();
        trialGate.active = true;
        instance = trialGate;
    }
    public final boolean isTrialActive(final Context context) {
        if (this.active) {
            final Calendar instance = Calendar.getInstance();
            final int year = instance.get(Calendar.YEAR);
            final int month = instance.get(Calendar.MONTH);
            final int day = instance.get(Calendar.DAY_OF_MONTH);
            final int hour = instance.get(Calendar.HOUR_OF_DAY);
            // Turns off once past the cut-off time fields or a day after installation.
            if (year <= 2025 && month <= 7 && day <= 29 && hour < 23) {
                try {
                    // 86400000 ms is 24 hours. If the package lookup fails, this call returns true
                    // but leaves active set, so the next call checks again.
                    if (System.currentTimeMillis() - context.getPackageManager().getPackageInfo("com.evtavio.ligamx0", 0).firstInstallTime > 86400000L) {
                        this.active = false;
                    }
                }
                catch (Exception | Error ex) {
                    return true;
                }
            }
            else {
                this.active = false;
            }
        }
        return this.active;
    }
}
