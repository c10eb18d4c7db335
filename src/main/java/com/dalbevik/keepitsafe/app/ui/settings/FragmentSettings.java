/*
 * Settings root: each click is routed by preference order, with 0 replaying the intro, 1 pushing
 * the security lock menu into ActivityHome, and 2 opening the library list screen with a light
 * toolbar style. Leaving the replayed intro by skip or end starts a new ActivityHome and sets the
 * first-intro flag again.
 */
package com.dalbevik.keepitsafe.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.ui.intro.ActivityIntro;
import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;

public class FragmentSettings extends PreferenceFragmentCompat {


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.fragment_settings);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        switch (preference.getOrder()) {
            case 0:
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());

                getActivity().startActivity(new Intent(getActivity(), ActivityIntro.class), options.toBundle());
                break;
            // Casts the host to ActivityHome, so this fragment only works when hosted there.
            case 1:
                ((ActivityHome) getActivity()).pushFragment(new FragmentSecurityLock(), getString(R.string.pref_global_title_security));
                break;
            case 2:
                // withFields hands the library every field of R.string, obtained through
                // reflection.
                new LibsBuilder()
                        .withFields(R.string.class.getFields())
                        .withActivityStyle(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
                        .withActivityTitle(getString(R.string.about_context_title))
                        .start(getActivity());

                break;

        }
        return super.onPreferenceTreeClick(preference);
    }

}
