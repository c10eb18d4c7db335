/*
 * Pattern-lock submenu: order 0 starts setting a pattern through PatternStore, and order 2 asks,
 * through a dialog posted to the host activity on the bus, whether to disable the lock. Confirming
 * clears the lock in SettingsPrefs, posts a message and refreshes the entry. The entry's title and
 * summary switch between set and reset texts according to whether PatternStore reports a pattern,
 * and are re-read on each resume.
 */
package com.dalbevik.keepitsafe.app.ui.settings;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.utils.preferences.PatternStore;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;

public class FragmentSecurityPatternLock extends PreferenceFragmentCompat {


    /**
     * The entry found by the pref_security_reset_pattern key; updatePatternSummary assumes it
     * exists.
     */
    Preference patternLockPref;

    private void updatePatternSummary() {

        // setSelectable(false) once a pattern exists, setSelectable(true) before; texts and flag
        // change together.
        if (PatternStore.hasPattern(getActivity())) {
            patternLockPref.setTitle(getString(R.string.pref_security_pattern_reset_title));
            patternLockPref.setSummary(getString(R.string.pref_security_pattern_reset_summary));
            patternLockPref.setSelectable(false);
        } else {
            patternLockPref.setSummary(getString(R.string.pref_security_pattern_set_summary));
            patternLockPref.setTitle(getString(R.string.pref_security_pattern_set_title));
            patternLockPref.setSelectable(true);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read each time onResume runs so a pattern set through launchSetPattern shows on return.
        updatePatternSummary();
    }


    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Order 1 has no case, so like any order other than 0 and 2 it only reaches the super
        // call.
        switch (preference.getOrder()) {
            case 0:
                // Hands off to PatternStore with the context; the result shows in the entry only
                // when onResume refreshes it.
                PatternStore.launchSetPattern(getContext());
                break;
            case 2:
                final DialogConfig config = new DialogConfig(getString(R.string.pref_security_disable_pattern_lock_dialog_title), getString(R.string.pref_security_disable_pattern_lock_dialog_message));

                config.setPositiveText(getString(R.string.alert_dialog_warning_title));

                config.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The summary refresh comes after clearLock, so the entry reflects
                        // whatever PatternStore reports once the lock is cleared.
                        SettingsPrefs.clearLock(getActivity());

                        MessageConfig messageConfig = new MessageConfig();
                        messageConfig.setLabel(getString(R.string.pref_security_pattern_lock_disable));
                        EventBusProvider.getBus().postToActivity(messageConfig, getActivity());

                        updatePatternSummary();

                    }
                });

                config.setNegativeText(getString(R.string.alert_dialog_cancel));
                config.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // Unlike the main lock screen, which dispatches on the main thread, this posts the
                // dialog to the given activity.
                EventBusProvider.getBus().postToActivity(config, getActivity());

                break;

        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.fragment_pattern_security);
        patternLockPref = findPreference(getString(R.string.pref_security_reset_pattern));

    }
}
