package com.dalbevik.keepitsafe.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.f;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.ui.intro.ActivityIntro;
import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;

/**
 * Top-level settings: replay the intro, open security settings, or list the libraries in use.
 */
public class FragmentSettings extends f {


    @Override
    public void a(Bundle savedInstanceState, String rootKey) {
        d(R.xml.fragment_settings);
    }

    @Override
    public boolean b(Preference preference) {
        switch (preference.j()) {
            case 0:
                androidx.core.app.a_2 bundle1 = androidx.core.app.a_2.a(f());

                // Replaying opens ActivityIntro, which writes the intro flag again and starts a
                // new ActivityHome when it finishes.
                f().startActivity(new Intent(f(), ActivityIntro.class), bundle1.a());
                break;
            // Pushing the security screen assumes the host is ActivityHome.
            case 1:
                ((ActivityHome) f()).pushFragment(new FragmentSecurityLock(), a(R.string.pref_global_title_security));
                break;
            case 2:
                // All R.string fields are passed, read through reflection, so every string
                // resource is offered to the libraries screen.
                new LibsBuilder()
                        .a(R.string.class.getFields())
                        .a(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
                        .a(a(R.string.about_context_title))
                        .b(f());

                break;

        }
        return super.b(preference);
    }

}
