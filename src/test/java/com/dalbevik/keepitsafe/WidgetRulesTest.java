package com.dalbevik.keepitsafe;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.ui.widgets.toolbar.CollapsingViewToolbarLayout;
import com.dalbevik.keepitsafe.app.ui.widgets.views.EditTextPasswordHideAndShow;
import com.dalbevik.keepitsafe.app.ui.widgets.views.PrefixedEditText;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.Key;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.*;

public class WidgetRulesTest extends AppTest {

    static final int MASKED = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    /** Taps the field on its text just before the end icon; the event's raw X is the screen X. */
    static void tapBeforeIcon(TextView field) {
        int[] screen = new int[2];
        field.getLocationOnScreen(screen);
        float x = field.getWidth() - field.getCompoundDrawables()[2].getBounds().width() - 10;
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, screen[0] + x, 5, 0);
        up.offsetLocation(-screen[0], 0);
        field.dispatchTouchEvent(up);
        idle();
    }

    @Test
    public void tapsBesideTheEndIconAreNotIconTaps() {
        Group bank = group("Bank", "Visa");
        Key visa = bank.getKeys().get(0);
        visa.setWebsite("bank.example.com");
        Intent intent = new Intent(app(), ActivityKeyDetail.class)
                .putExtra("group_id", bank.getId()).putExtra("key_id", visa.getId());
        ActivityKeyDetail key = start(ActivityKeyDetail.class, intent).get();
        TextView password = key.findViewById(R.id.eT_key_detail_password);
        tapBeforeIcon(password);
        assertEquals(MASKED, password.getInputType());
        tapBeforeIcon(key.findViewById(R.id.eT_key_detail_website));
        assertNull(next(key));
    }

    @Test
    public void fieldsBuiltWithoutLayoutAttributes() throws Exception {
        EditTextPasswordHideAndShow plain = new EditTextPasswordHideAndShow(app());
        plain.setDrawableTintColor(Color.RED);
        assertNotNull(plain.getCompoundDrawables()[2]);

        EditTextPasswordHideAndShow empty = new EditTextPasswordHideAndShow(app(), Robolectric.buildAttributeSet().build());
        empty.layout(0, 0, 300, 60);
        empty.setText("secret");
        KeysTest.tapEnd(empty);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, empty.getInputType());

        assertTrue(LayoutInflater.from(app()).createView(PrefixedEditText.class.getName(), null,
                Robolectric.buildAttributeSet().build()) instanceof PrefixedEditText);
    }

    @Test
    public void groupHeaderKeepsOneWatcherEachAndReleasesOnDetach() {
        Intent intent = new Intent(app(), ActivityGroupDetail.class).putExtra("group_id", group("Bank").getId());
        ActivityGroupDetail detail = start(ActivityGroupDetail.class, intent).get();
        CollapsingViewToolbarLayout header = detail.findViewById(R.id.frg_group_detail_collapsingToolbar);
        List<?> watchers = ReflectionHelpers.getField(detail.findViewById(R.id.et_edittext), "mListeners");
        header.setMode(CollapsingViewToolbarLayout.Mode.EDIT);
        header.applyMode();
        int count = watchers.size();
        header.setMode(CollapsingViewToolbarLayout.Mode.VIEW);
        header.applyMode();
        header.setMode(CollapsingViewToolbarLayout.Mode.EDIT);
        header.applyMode();
        assertEquals(count, watchers.size());

        ViewGroup appBar = (ViewGroup) header.getParent();
        appBar.removeView(header);
        assertEquals(count - 1, watchers.size());
        appBar.addView(header);
        assertEquals(count, watchers.size());
    }
}
