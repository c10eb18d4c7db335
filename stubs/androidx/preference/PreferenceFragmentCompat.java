// Stand-in for androidx.preference's PreferenceFragmentCompat: parses a preference XML (root
// PreferenceScreen, one level of Preference / SwitchPreferenceCompat entries, order = position) and
// lists the entries as rows in a ScrollView; a click on an enabled, selectable row reaches
// onPreferenceTreeClick.
package androidx.preference;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceFragmentCompat extends Fragment {

    private final List<Preference> preferences = new ArrayList<>();

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootKey is always null here; the library passes the root key from the fragment's
        // arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    public void addPreferencesFromResource(int preferencesResId) {
        try (XmlResourceParser parser = getResources().getXml(preferencesResId)) {
            for (int type; (type = parser.next()) != XmlPullParser.END_DOCUMENT; ) {
                // Only direct children of the root become entries, and tags other than
                // SwitchPreferenceCompat become plain Preferences; the library builds the whole
                // nested tree with each tag's class.
                if (type != XmlPullParser.START_TAG || parser.getDepth() != 2) continue;
                Preference preference = parser.getName().endsWith("SwitchPreferenceCompat")
                        ? new SwitchPreferenceCompat(getContext(), parser)
                        : new Preference(getContext(), parser);
                preference.order = preferences.size();
                preferences.add(preference);
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        for (Preference preference : preferences) {
            if (key.toString().equals(preference.key)) return (T) preference;
        }
        return null;
    }

    public boolean onPreferenceTreeClick(Preference preference) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final Preference preference : preferences) {
            list.addView(preference.createRow(getContext()));
            preference.row.setOnClickListener(v -> {
                if (preference.enabled && preference.selectable) {
                    preference.onClick();
                    onPreferenceTreeClick(preference);
                }
            });
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        return scroll;
    }
}
