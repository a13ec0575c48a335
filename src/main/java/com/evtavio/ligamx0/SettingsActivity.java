/*
 * Shows the preference screen defined in R.xml.settings. The chosen values go to the default
 * shared preferences, which the next start of the main screen honours.
 */
package com.evtavio.ligamx0;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The preferences the app reads: theme, first screen, daylight saving and today's competitions.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
