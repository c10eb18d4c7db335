package com.dalbevik.keepitsafe.app.ui.settings;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.f;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.utils.g.PatternStore;
import com.dalbevik.keepitsafe.app.utils.g.SettingsPrefs;

/**
 * Sets or clears the pattern lock; its single entry swaps between set and reset texts depending on
 * whether a pattern is stored.
 */
public class FragmentSecurityPatternLock extends f {


    Preference patternLockPref;

    private void updatePatternSummary() {

        // b(false) once a pattern exists, b(true) before; texts and flag change together.
        if (PatternStore.hasPattern(f())) {
            patternLockPref.b(a(R.string.pref_security_pattern_reset_title));
            patternLockPref.a(a(R.string.pref_security_pattern_reset_summary));
            patternLockPref.b(false);
        } else {
            patternLockPref.a(a(R.string.pref_security_pattern_set_summary));
            patternLockPref.b(a(R.string.pref_security_pattern_set_title));
            patternLockPref.b(true);
        }


    }


    @Override
    public void R() {
        super.R();
        // Re-read each time R runs so a pattern set through launchSetPattern shows on return.
        updatePatternSummary();
    }


    @Override
    public boolean b(Preference preference) {
        // Key 0 starts pattern setup, key 2 asks before clearing; other keys go straight to the
        // base handling.
        switch (preference.j()) {
            case 0:
                PatternStore.launchSetPattern(m());
                break;
            case 2:
                final DialogConfig config = new DialogConfig(a(R.string.pref_security_disable_pattern_lock_dialog_title), a(R.string.pref_security_disable_pattern_lock_dialog_message));

                config.setTitle(a(R.string.alert_dialog_warning_title));

                config.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared only after the user confirms; cancel leaves the pattern in
                        // place.
                        SettingsPrefs.clearLock(f());

                        MessageConfig messageConfig = new MessageConfig();
                        messageConfig.setLabel(a(R.string.pref_security_pattern_lock_disable));
                        // Posts here carry the host as a second argument, unlike the lock list
                        // screen.
                        EventBusProvider.getBus().post(messageConfig, f());

                        // Refresh comes last so it reads the store after clearLock.
                        updatePatternSummary();

                    }
                });

                config.setNegativeText(a(R.string.alert_dialog_cancel));
                config.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                EventBusProvider.getBus().post(config, f());

                break;

        }
        return super.b(preference);
    }

    @Override
    public void a(Bundle savedInstanceState, String rootKey) {
        d(R.xml.fragment_pattern_security);
        patternLockPref = a(a(R.string.pref_security_reset_pattern));

    }
}
