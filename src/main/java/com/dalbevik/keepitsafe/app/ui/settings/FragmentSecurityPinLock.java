/*
 * PIN-lock submenu: order 0 opens ActivityAuthenticationPin in SET mode with a scene transition,
 * and order 1 asks, through a dialog posted to the host activity, whether to disable the lock.
 * Confirming clears the lock in SettingsPrefs, posts a message to the activity and refreshes the
 * entry. The entry is the preference keyed pref_security_reset_pin in fragment_pin_security,
 * refreshed on each resume and after disabling.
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
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationPin;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.utils.preferences.PinStore;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;

/**
 * Sets or disables the PIN lock; the entry's texts and setSelectable(boolean) follow whether a PIN
 * is stored.
 */
public class FragmentSecurityPinLock extends PreferenceFragmentCompat {


    Preference pinLockPref;

    /**
     * Example: with a stored PIN the entry shows the reset title and summary and cannot be
     * selected; with none it shows the set texts and can be.
     */
    private void updatePinSummary() {

        if (PinStore.hasPin(getActivity())) {
            pinLockPref.setTitle(getString(R.string.pref_security_pin_reset_title));
            pinLockPref.setSummary(getString(R.string.pref_security_pin_reset_summary));
            pinLockPref.setSelectable(false);
        } else {
            pinLockPref.setTitle(getString(R.string.pref_security_pin_set_title));
            pinLockPref.setSummary(getString(R.string.pref_security_pin_set_summary));
            pinLockPref.setSelectable(true);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read each time onResume runs so a PIN set in ActivityAuthenticationPin shows on return.
        updatePinSummary();
    }


    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Any order other than 0 and 1 only reaches the super call, whose result is returned in
        // every case.
        switch (preference.getOrder()) {
            case 0:
                Intent intent = new Intent(getActivity(), ActivityAuthenticationPin.class);
                // Sends Mode.SET under the "mode" key, as the fingerprint branch in
                // FragmentSecurityLock does for its screen.
                intent.putExtra("mode", BaseAuthenticationActivity.Mode.SET);


                // Built from the activity alone, so the transition has no shared elements.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                getActivity().startActivity(intent, options.toBundle());

                break;
            case 1:
                final DialogConfig config = new DialogConfig(getString(R.string.pref_security_disable_pin_lock_dialog_title), getString(R.string.pref_security_disable_pin_lock_dialog_message));

                config.setPositiveText(getString(R.string.alert_dialog_warning_title));

                config.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored lock before refreshing, so updatePinSummary sees
                        // whatever PinStore reports afterward; the message is posted between the
                        // two steps.
                        SettingsPrefs.clearLock(getActivity());

                        MessageConfig messageConfig = new MessageConfig();
                        messageConfig.setLabel(getString(R.string.pref_security_pin_lock_disable));
                        EventBusProvider.getBus().postToActivity(messageConfig, getActivity());

                        updatePinSummary();

                    }
                });

                config.setNegativeText(getString(R.string.alert_dialog_cancel));
                config.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // The confirmation dialog is only described here; it is posted to the host
                // activity on the bus to be shown.
                EventBusProvider.getBus().postToActivity(config, getActivity());

                break;

        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.fragment_pin_security);
        pinLockPref = findPreference(getString(R.string.pref_security_reset_pin));

    }
}
