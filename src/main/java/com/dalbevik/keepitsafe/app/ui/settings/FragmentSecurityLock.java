/*
 * Lists the four lock choices (none, PIN, pattern, fingerprint) and marks the one stored in
 * SettingsPrefs as active. The same string resources serve as the preference keys looked up in
 * onCreatePreferences and as the lock-type values read from SettingsPrefs, so a stored type shows
 * as active only if it equals one of those keys, ignoring case. Clicks are routed by each
 * preference's order: none asks for confirmation through a bus dialog, PIN and pattern push their
 * submenus into ActivityHome, and fingerprint opens its screen in SET mode.
 */
package com.dalbevik.keepitsafe.app.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationFingerprint;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.mtramin.rxfingerprint.RxFingerprint;

public class FragmentSecurityLock extends PreferenceFragmentCompat {

    /**
     * Filled in onCreatePreferences; all four must exist in the XML, since updateLockSummaries
     * calls methods on each without a null check.
     */
    Preference pinLockPref, fingerprintLockPref, patternLockPref, noneLockPref;

    /**
     * Gives the matching entry the active text and blanks the other three. Example: a stored type
     * equal to the PIN key puts active under PIN and empties none, fingerprint and pattern; a type
     * matching no key leaves every summary as it was.
     */
    private void updateLockSummaries() {
        String lockType = SettingsPrefs.getLockType(getContext());

        if (lockType.equalsIgnoreCase(getString(R.string.pref_security_none_lock))) {
            noneLockPref.setSummary(getString(R.string.active));
            pinLockPref.setSummary("");
            fingerprintLockPref.setSummary("");
            patternLockPref.setSummary("");
        } else if (lockType.equalsIgnoreCase(getString(R.string.pref_security_pin_lock))) {
            pinLockPref.setSummary(getString(R.string.active));
            noneLockPref.setSummary("");
            fingerprintLockPref.setSummary("");
            patternLockPref.setSummary("");
        } else if (lockType.equalsIgnoreCase(getString(R.string.pref_security_fingerprint_lock))) {
            fingerprintLockPref.setSummary(getString(R.string.active));
            noneLockPref.setSummary("");
            pinLockPref.setSummary("");
            patternLockPref.setSummary("");
        } else if (lockType.equalsIgnoreCase(getString(R.string.pref_security_pattern_lock))) {
            patternLockPref.setSummary(getString(R.string.active));
            noneLockPref.setSummary("");
            pinLockPref.setSummary("");
            fingerprintLockPref.setSummary("");
        }


        // Runs after the summaries, so the fingerprint entry gets setEnabled(false) whenever this
        // check holds, whatever lock is active.
        if (RxFingerprint.isUnavailable(getActivity())) {
            fingerprintLockPref.setEnabled(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed whenever onResume runs, after the base call, so the marks follow a lock set on
        // the screens opened below.
        updateLockSummaries();
    }

    /**
     * The order value from the XML picks the branch: 0 none, 1 PIN, 2 pattern, 3 fingerprint; any
     * other order only reaches the super call, whose result is returned in every case.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        switch (preference.getOrder()) {
            case 0:
                // Confirmation is asked only while a lock is active; if none is already stored,
                // the click changes nothing.
                if (!SettingsPrefs.getLockType(getContext()).equalsIgnoreCase(getString(R.string.pref_security_none_lock))) {

                    final DialogConfig config = new DialogConfig(getContext().getString(R.string.pref_security_none_lock_disable_dialog_title), getContext().getString(R.string.pref_security_none_lock_disable_dialog_message));

                    config.setPositiveText(getContext().getString(R.string.alert_dialog_warning_title));

                    config.setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores the none key as the lock type and refreshes the summaries at
                            // once instead of waiting for onResume, then dispatches a confirmation
                            // message on the bus.
                            SettingsPrefs.setLockType(getContext(), getContext().getString(R.string.pref_security_none_lock));

                            updateLockSummaries();
                            MessageConfig messageConfig = new MessageConfig();
                            messageConfig.setLabel(getString(R.string.pref_security_none_lock_disable));
                            EventBusProvider.getBus().dispatchOnMainThread(messageConfig);

                        }
                    });

                    config.setNegativeText(getContext().getString(R.string.alert_dialog_cancel));
                    config.setNegativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    // Nothing is shown here directly: the dialog config is dispatched on the bus's
                    // main thread for a subscriber to display.
                    EventBusProvider.getBus().dispatchOnMainThread(config);

                }
                break;
            // Both submenu branches cast the host to ActivityHome, so this fragment must be hosted
            // there or the click throws ClassCastException.
            case 1:
                ((ActivityHome) getActivity()).pushFragment(new FragmentSecurityPinLock(), getString(R.string.pref_security_pin));
                break;
            case 2:
                ((ActivityHome) getActivity()).pushFragment(new FragmentSecurityPatternLock(), getString(R.string.pref_security_pattern));
                break;
            case 3:
                Intent intent = new Intent(getActivity(), ActivityAuthenticationFingerprint.class);
                // Passes Mode.SET under the "mode" key, the same extra the PIN submenu sends to
                // ActivityAuthenticationPin.
                intent.putExtra("mode", BaseAuthenticationActivity.Mode.SET);


                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                getActivity().startActivity(intent, options.toBundle());

                break;

        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.fragment_security_lock);

        // Looked up by the same strings that updateLockSummaries compares against the stored lock
        // type.
        noneLockPref = findPreference(getString(R.string.pref_security_none_lock));
        pinLockPref = findPreference(getString(R.string.pref_security_pin_lock));
        patternLockPref = findPreference(getString(R.string.pref_security_pattern_lock));
        fingerprintLockPref = findPreference(getString(R.string.pref_security_fingerprint_lock));

    }
}
