/*
 * Checks custom widgets outside their usual setup. The password field, built from code alone or
 * with an empty attribute set, keeps its end drawable and switches to a visible password when its
 * end is tapped. PrefixedEditText can be inflated by class name. The group detail header adds one
 * text watcher while attached, however often its mode changes.
 */
package com.dalbevik.keepitsafe;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.widgets.toolbar.CollapsingViewToolbarLayout;
import com.dalbevik.keepitsafe.app.ui.widgets.views.EditTextPasswordHideAndShow;
import com.dalbevik.keepitsafe.app.ui.widgets.views.PrefixedEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.*;

public class WidgetRulesTest extends AppTest {

    @Test
    public void fieldsBuiltWithoutLayoutAttributes() throws Exception {
        EditTextPasswordHideAndShow plain = new EditTextPasswordHideAndShow(app());
        plain.setDrawableTintColor(Color.RED);
        // Index 2 is the right-hand drawable, which a field built without attributes must still
        // have after tinting.
        assertNotNull(plain.getCompoundDrawables()[2]);

        EditTextPasswordHideAndShow empty = new EditTextPasswordHideAndShow(app(), Robolectric.buildAttributeSet().build());
        // The field is laid out 300 by 60 first so that a tap at its end falls on a real position.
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
        // mListeners is the EditText's list of text watchers, read by reflection so that its size
        // can be watched as the header changes.
        List<?> watchers = ReflectionHelpers.getField(detail.findViewById(R.id.et_edittext), "mListeners");
        header.setMode(CollapsingViewToolbarLayout.Mode.EDIT);
        header.applyMode();
        // The count after the first switch to EDIT is the baseline; switching to VIEW and back to
        // EDIT must not add a watcher.
        int count = watchers.size();
        header.setMode(CollapsingViewToolbarLayout.Mode.VIEW);
        header.applyMode();
        header.setMode(CollapsingViewToolbarLayout.Mode.EDIT);
        header.applyMode();
        assertEquals(count, watchers.size());

        ViewGroup appBar = (ViewGroup) header.getParent();
        appBar.removeView(header);
        // Detaching the header removes exactly one watcher, and attaching it again puts that one
        // back.
        assertEquals(count - 1, watchers.size());
        appBar.addView(header);
        assertEquals(count, watchers.size());
    }
}
