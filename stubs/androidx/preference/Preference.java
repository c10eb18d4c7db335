// Stand-in for androidx.preference's Preference: one entry of a preference screen, read from the
// screen's XML (android:key/title/summary) and shown as a row of title and summary
// that follows setTitle/setSummary/setEnabled.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {

    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    final Context context;
    final String key;
    CharSequence title, summary;
    boolean enabled = true, selectable = true;
    int order;
    LinearLayout row;
    TextView titleView, summaryView;

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        CharSequence k = text(attrs, "key");
        key = k == null ? null : k.toString();
        title = text(attrs, "title");
        summary = text(attrs, "summary");
    }

    // A literal value, or the text of an @string reference.
    CharSequence text(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(ANDROID, name, 0);
        return id != 0 ? context.getText(id) : attrs.getAttributeValue(ANDROID, name);
    }

    public int getOrder() {
        return order;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        bind();
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        bind();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        bind();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    // Called on a click of an enabled, selectable row, before the fragment hears of it.
    void onClick() {
    }

    LinearLayout createRow(Context c) {
        row = new LinearLayout(c);
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(c);
        titleView.setTextSize(16);
        summaryView = new TextView(c);
        texts.addView(titleView);
        texts.addView(summaryView);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bind();
        return row;
    }

    void bind() {
        titleView.setText(title);
        summaryView.setText(summary);
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        row.setEnabled(enabled);
        titleView.setEnabled(enabled);
        summaryView.setEnabled(enabled);
    }
}
