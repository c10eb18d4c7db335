package com.dalbevik.keepitsafe.app.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.f;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationPin;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.utils.g.PinStore;
import com.dalbevik.keepitsafe.app.utils.g.SettingsPrefs;

/**
 * Sets or disables the PIN lock; the entry's texts and b(boolean) follow whether a PIN is stored.
 */
public class FragmentSecurityPinLock extends f {


    Preference pinLockPref;

    private void updatePinSummary() {

        if (PinStore.hasPin(f())) {
            pinLockPref.b(a(R.string.pref_security_pin_reset_title));
            pinLockPref.a(a(R.string.pref_security_pin_set_summary));
            pinLockPref.b(false);
        } else {
            pinLockPref.b(a(R.string.pref_security_pin_set_title));
            pinLockPref.a(a(R.string.pref_security_pin_reset_summary));
            pinLockPref.b(true);
        }


    }

    @Override
    public void R() {
        super.R();
        // Re-read each time R runs so a PIN set in ActivityAuthenticationPin shows on return.
        updatePinSummary();
    }


    @Override
    public boolean b(Preference preference) {
        // Key 0 opens PIN setup, key 1 asks before clearing; other keys go straight to the base
        // handling.
        switch (preference.j()) {
            case 0:
                // Starts the PIN screen with Mode.SET under the "mode" key.
                Intent intent2 = new Intent(f(), ActivityAuthenticationPin.class);
                intent2.putExtra("mode", BaseAuthenticationActivity.Mode.SET);


                androidx.core.app.a_2 bundle2 = androidx.core.app.a_2.a(f());
                f().startActivity(intent2, bundle2.a());

                break;
            case 1:
                final DialogConfig config = new DialogConfig(a(R.string.pref_security_disable_pin_lock_dialog_title), a(R.string.pref_security_disable_pin_lock_dialog_message));

                config.setTitle(a(R.string.alert_dialog_warning_title));

                config.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared only after the user confirms; cancel leaves the PIN lock in
                        // place.
                        SettingsPrefs.clearLock(f());

                        MessageConfig messageConfig = new MessageConfig();
                        messageConfig.setLabel(a(R.string.pref_security_pin_lock_disable));
                        EventBusProvider.getBus().post(messageConfig, f());

                        // Refresh comes last so hasPin reads the store after clearLock.
                        updatePinSummary();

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
        d(R.xml.fragment_pin_security);
        pinLockPref = a(a(R.string.pref_security_reset_pin));

    }
}
