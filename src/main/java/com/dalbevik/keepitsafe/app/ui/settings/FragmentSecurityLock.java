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
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationFingerprint;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.g.SettingsPrefs;

/**
 * Lists the lock types and marks the stored one as active; picking an entry opens its setup or
 * asks to drop the lock.
 */
public class FragmentSecurityLock extends f {

    Preference pinLockPref, fingerprintLockPref, patternLockPref, noneLockPref;

    /**
     * Only the stored type gets the active text and the other three are cleared, so an earlier
     * choice does not stay marked. A stored value matching none of the four leaves every summary
     * as it was.
     */
    private void updateLockSummaries() {
        // Matched case-insensitively against the preference key strings, so the stored type is the
        // key of the chosen entry.
        String s = SettingsPrefs.getLockType(m());

        if (s.equalsIgnoreCase(a(R.string.pref_security_none_lock))) {
            noneLockPref.a(a(R.string.active));
            pinLockPref.a("");
            fingerprintLockPref.a("");
            patternLockPref.a("");
        } else if (s.equalsIgnoreCase(a(R.string.pref_security_pin_lock))) {
            pinLockPref.a(a(R.string.active));
            noneLockPref.a("");
            fingerprintLockPref.a("");
            patternLockPref.a("");
        } else if (s.equalsIgnoreCase(a(R.string.pref_security_fingerprint_lock))) {
            fingerprintLockPref.a(a(R.string.active));
            noneLockPref.a("");
            pinLockPref.a("");
            patternLockPref.a("");
        } else if (s.equalsIgnoreCase(a(R.string.pref_security_pattern_lock))) {
            patternLockPref.a(a(R.string.active));
            noneLockPref.a("");
            pinLockPref.a("");
            fingerprintLockPref.a("");
        }


        // Runs after the summaries, so the fingerprint entry gets d(false) whenever this check
        // holds, whatever lock is active.
        if (com.mtramin.rxfingerprint.a_2.f(f())) {
            fingerprintLockPref.d(false);
        }

    }

    @Override
    public void R() {
        super.R();
        // Refreshed whenever R runs, after the base call, so the marks follow a lock set on the
        // screens opened below.
        updateLockSummaries();
    }

    @Override
    public boolean b(Preference preference) {
        switch (preference.j()) {
            case 0:
                // Choosing none while none is stored does nothing; any other stored lock asks for
                // confirmation first.
                if (!SettingsPrefs.getLockType(m()).equalsIgnoreCase(a(R.string.pref_security_none_lock))) {

                    final DialogConfig config = new DialogConfig(m().getString(R.string.pref_security_none_lock_disable_dialog_title), m().getString(R.string.pref_security_none_lock_disable_dialog_message));

                    config.setTitle(m().getString(R.string.alert_dialog_warning_title));

                    config.setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stored before the refresh so the summaries read the new type.
                            SettingsPrefs.setLockType(m(), m().getString(R.string.pref_security_none_lock));

                            updateLockSummaries();
                            MessageConfig messageConfig = new MessageConfig();
                            messageConfig.setLabel(a(R.string.pref_security_none_lock_disable));
                            EventBusProvider.getBus().d(messageConfig);

                        }
                    });

                    config.setNegativeText(m().getString(R.string.alert_dialog_cancel));
                    // Cancel leaves the stored lock type unchanged.
                    config.setNegativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    // The dialog goes out through the event bus rather than being shown from this
                    // fragment.
                    EventBusProvider.getBus().d(config);

                }
                break;
            // Cases 1 and 2 cast the host to ActivityHome, so this screen works only inside it.
            case 1:
                ((ActivityHome) f()).pushFragment(new FragmentSecurityPinLock(), a(R.string.pref_security_pin));
                break;
            case 2:
                ((ActivityHome) f()).pushFragment(new FragmentSecurityPatternLock(), a(R.string.pref_security_pattern));
                break;
            case 3:
                // Starts fingerprint setup with Mode.SET under the "mode" key.
                Intent intent2 = new Intent(f(), ActivityAuthenticationFingerprint.class);
                intent2.putExtra("mode", BaseAuthenticationActivity.Mode.SET);


                androidx.core.app.a_2 bundle2 = androidx.core.app.a_2.a(f());
                f().startActivity(intent2, bundle2.a());

                break;

        }
        // Every key, handled or not, also goes through the base handling.
        return super.b(preference);
    }

    @Override
    public void a(Bundle savedInstanceState, String rootKey) {
        d(R.xml.fragment_security_lock);

        noneLockPref = a(a(R.string.pref_security_none_lock));
        pinLockPref = a(a(R.string.pref_security_pin_lock));
        patternLockPref = a(a(R.string.pref_security_pattern_lock));
        fingerprintLockPref = a(a(R.string.pref_security_fingerprint_lock));

    }
}
