/*
 * Robolectric tests for keys: creating one from the home button and from a group's detail screen,
 * then viewing, editing, moving between groups and deleting one in the key detail screen. Two
 * helpers send touch events at a text field's end icon, either onto the icon or just before it, to
 * check that only taps on the icon act. Saved keys are checked through the inherited stored(...)
 * helper by group and key id.
 */
package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.Key;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class KeysTest extends AppTest {

    @Test
    public void createKeyFromHomeAndFromGroup() {
        Group bank = group("Bank");
        Group mail = group("Mail");
        Activity home = startHome();
        click(home, R.id.FABFragmentHomeCreateKey);
        ActivityKeyDetail key = startNext(home, ActivityKeyDetail.class);
        Spinner spinner = key.findViewById(R.id.sV_key_detail_layout_group);
        // The group spinner starts on the first group, Bank.
        assertEquals(bank, spinner.getSelectedItem());

        // Saving with an empty name must flag the name field; with a name, the password field is
        // flagged and nothing is stored.
        click(key, R.id.FAB_frg_key_detail_save);
        assertTrue(error(key, R.id.eT_key_detail_name));
        type(key, R.id.eT_key_detail_name, "Work mail");
        click(key, R.id.FAB_frg_key_detail_save);
        assertFalse(error(key, R.id.eT_key_detail_name));
        assertTrue(error(key, R.id.eT_key_detail_password));
        assertTrue(stored(bank.getId()).getKeys().isEmpty());

        assertEquals(View.VISIBLE, key.findViewById(R.id.fab_key_detail_type_option_1).getVisibility());
        // Type option 1 hides itself once chosen and makes the key a GMAIL login, which saves
        // without a password.
        click(key, R.id.fab_key_detail_type_option_1);
        assertEquals(View.INVISIBLE, key.findViewById(R.id.fab_key_detail_type_option_1).getVisibility());
        type(key, R.id.eT_key_detail_username, "me@example.com");
        type(key, R.id.eT_key_detail_website, "mail.example.com");
        type(key, R.id.eT_key_detail_hint, "usual");
        type(key, R.id.eT_key_detail_notes, "work");
        // Picking spinner index 1 moves the new key into Mail, so Bank must stay empty.
        spinner.setSelection(1);
        idle();
        click(key, R.id.FAB_frg_key_detail_save);
        assertTrue(stored(bank.getId()).getKeys().isEmpty());
        Key saved = stored(mail.getId()).getKeys().get(0);
        assertEquals("Work mail", saved.getName());
        assertEquals(Key.LoginType.GMAIL, saved.getType());
        assertEquals("me@example.com", saved.getAccountName());
        assertEquals("mail.example.com", saved.getWebsite());
        assertEquals("usual", saved.getHint());
        assertEquals("work", saved.getNotes());

        // Adding from a group's detail screen puts the key in that group with the default PASSWORD
        // type.
        Intent intent = new Intent(home, ActivityGroupDetail.class).putExtra("group_id", bank.getId());
        Activity detail = start(ActivityGroupDetail.class, intent).get();
        click(detail, R.id.frg_group_detail_add);
        key = startNext(detail, ActivityKeyDetail.class);
        type(key, R.id.eT_key_detail_name, "Visa");
        type(key, R.id.eT_key_detail_password, "1234");
        click(key, R.id.FAB_frg_key_detail_save);
        saved = stored(bank.getId()).getKeys().get(0);
        assertEquals("Visa", saved.getName());
        assertEquals("1234", saved.getPassword());
        assertEquals(Key.LoginType.PASSWORD, saved.getType());
    }

    @Test
    public void keyDetailViewsEditsMovesAndDeletes() {
        // Groups are created in the order Bank, Other, Third, matching spinner indices 0, 1 and 2
        // below.
        Group bank = group("Bank", "Visa");
        Group other = group("Other");
        Group third = group("Third");
        Key visa = bank.getKeys().get(0);
        visa.setWebsite("bank.example.com");
        Intent intent = new Intent(app(), ActivityKeyDetail.class)
                .putExtra("group_id", bank.getId()).putExtra("key_id", visa.getId());
        ActivityKeyDetail key = start(ActivityKeyDetail.class, intent).get();
        EditText name = key.findViewById(R.id.eT_key_detail_name);
        EditText password = key.findViewById(R.id.eT_key_detail_password);
        assertEquals("Visa", name.getText().toString());
        // The detail screen opens read-only: name, password and website fields are disabled.
        assertFalse(name.isEnabled() || password.isEnabled() || key.findViewById(R.id.eT_key_detail_website).isEnabled());

        // The password starts masked; only a tap on its end icon switches it to the
        // visible-password variation.
        int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(masked, password.getInputType());
        // Taps beside the end icon are no icon taps.
        tapBeforeIcon(password);
        assertEquals(masked, password.getInputType());
        tapBeforeIcon(key.findViewById(R.id.eT_key_detail_website));
        // A tap beside the website icon must launch nothing.
        assertNull(next(key));
        tapEnd(password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        tapEnd(key.findViewById(R.id.eT_key_detail_website));
        Intent browse = next(key);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://bank.example.com", browse.getDataString());

        // The first save tap switches to edit mode; the second one saves and ends it.
        click(key, R.id.FAB_frg_key_detail_save);
        assertTrue(name.isEnabled());
        ((Spinner) key.findViewById(R.id.sV_key_detail_layout_group)).setSelection(1);
        idle();
        click(key, R.id.FAB_frg_key_detail_save);
        assertFalse(name.isEnabled());
        // Moving keeps the key id: the key leaves Bank and is found in Other under the same id.
        assertNull(stored(bank.getId()).getKey(visa.getId()));
        assertEquals("Visa", stored(other.getId()).getKey(visa.getId()).getName());
        // Moved on again, it leaves the group it was moved to before.
        click(key, R.id.FAB_frg_key_detail_save);
        ((Spinner) key.findViewById(R.id.sV_key_detail_layout_group)).setSelection(2);
        idle();
        click(key, R.id.FAB_frg_key_detail_save);
        assertTrue(stored(other.getId()).getKeys().isEmpty());
        assertEquals("Visa", stored(third.getId()).getKey(visa.getId()).getName());

        // Confirming the delete closes the screen and removes the key from the group it was last
        // moved to.
        shadowOf(key).clickMenuItem(R.id.action_delete);
        idle();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(key.isFinishing());
        assertTrue(stored(third.getId()).getKeys().isEmpty());
    }

    /** Taps the icon at the field's end. */
    static void tapEnd(View field) {
        // Only an ACTION_UP is sent, one pixel inside the field's right edge, so the icon handling
        // must act on the lift alone.
        touch(field, MotionEvent.ACTION_UP, field.getRight() - 1, 5);
        idle();
    }

    /** Taps the field on its text just before the end icon; the event's raw X is the screen X. */
    static void tapBeforeIcon(TextView field) {
        int[] screen = new int[2];
        field.getLocationOnScreen(screen);
        // Index 2 of getCompoundDrawables is the right drawable; x lies 10 pixels left of it, e.g.
        // width 300 and icon 48 give x 242.
        float x = field.getWidth() - field.getCompoundDrawables()[2].getBounds().width() - 10;
        long now = SystemClock.uptimeMillis();
        // The event is built at screen x, then shifted back by the field's screen left, so getX is
        // the local x and getRawX the screen x.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, screen[0] + x, 5, 0);
        up.offsetLocation(-screen[0], 0);
        field.dispatchTouchEvent(up);
        idle();
    }
}
