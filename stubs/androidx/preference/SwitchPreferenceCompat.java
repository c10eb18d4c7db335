// Stand-in for androidx.preference's SwitchPreferenceCompat: a two-state entry whose boolean lives in
// the default SharedPreferences under its key (android:defaultValue until first stored); a click
// flips and stores it, and the row's switch shows it.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Switch;

public class SwitchPreferenceCompat extends Preference {

    boolean checked;
    Switch box;

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = prefs().getBoolean(key, attrs.getAttributeBooleanValue(ANDROID, "defaultValue", false));
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        prefs().edit().putBoolean(key, checked).apply();
        bind();
    }

    @Override
    void onClick() {
        setChecked(!checked);
    }

    @Override
    LinearLayout createRow(Context c) {
        box = new Switch(c);
        box.setClickable(false);
        box.setFocusable(false);
        LinearLayout row = super.createRow(c);
        row.addView(box);
        return row;
    }

    @Override
    void bind() {
        super.bind();
        box.setChecked(checked);
        box.setEnabled(enabled);
    }
}
