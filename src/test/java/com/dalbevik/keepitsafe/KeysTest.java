package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.dalbevik.keepitsafe.GroupsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        GroupRepository.getInstance().clear();
    }

    // Runs what the last step posted, e.g. ButterKnife's re-enabling of clicks after a debounced one.
    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        RxJavaHooks.reset();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static boolean error(Activity activity, int field) {
        return shows((android.view.View) activity.findViewById(field).getParent().getParent(), activity.getString(2131689707));
    }

    @Test
    public void createKeyFromHomeAndFromGroup() {
        Group bank = group("Bank");
        Group mail = group("Mail");
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ShadowLooper.idleMainLooper();
        tap(home, R.id.FABFragmentHomeCreateKey);
        ActivityKeyDetail key = next(home, ActivityKeyDetail.class);
        Spinner spinner = key.findViewById(R.id.sV_key_detail_layout_group);
        assertEquals(bank, spinner.getSelectedItem());

        tap(key, R.id.FAB_frg_key_detail_save);
        assertTrue(error(key, R.id.eT_key_detail_name));
        type(key, R.id.eT_key_detail_name, "Work mail");
        tap(key, R.id.FAB_frg_key_detail_save);
        assertFalse(error(key, R.id.eT_key_detail_name));
        assertTrue(error(key, R.id.eT_key_detail_password));
        assertTrue(stored(bank.getId()).getKeys().isEmpty());

        assertEquals(android.view.View.VISIBLE, key.findViewById(R.id.fab_key_detail_type_option_1).getVisibility());
        tap(key, R.id.fab_key_detail_type_option_1);
        assertEquals(android.view.View.INVISIBLE, key.findViewById(R.id.fab_key_detail_type_option_1).getVisibility());
        type(key, R.id.eT_key_detail_username, "me@example.com");
        type(key, R.id.eT_key_detail_website, "mail.example.com");
        type(key, R.id.eT_key_detail_hint, "usual");
        type(key, R.id.eT_key_detail_notes, "work");
        spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        tap(key, R.id.FAB_frg_key_detail_save);
        assertTrue(stored(bank.getId()).getKeys().isEmpty());
        Key saved = stored(mail.getId()).getKeys().get(0);
        assertEquals("Work mail", saved.getName());
        assertEquals(Key.LoginType.GMAIL, saved.getType());
        assertEquals("me@example.com", saved.getAccountName());
        assertEquals("mail.example.com", saved.getWebsite());
        assertEquals("usual", saved.getHint());
        assertEquals("work", saved.getNotes());

        android.content.Intent intent = new android.content.Intent(home, ActivityGroupDetail.class).putExtra("group_id", bank.getId());
        Activity detail = Robolectric.buildActivity(ActivityGroupDetail.class, intent).setup().get();
        tap(detail, R.id.frg_group_detail_add);
        key = next(detail, ActivityKeyDetail.class);
        type(key, R.id.eT_key_detail_name, "Visa");
        type(key, R.id.eT_key_detail_password, "1234");
        tap(key, R.id.FAB_frg_key_detail_save);
        saved = stored(bank.getId()).getKeys().get(0);
        assertEquals("Visa", saved.getName());
        assertEquals("1234", saved.getPassword());
        assertEquals(Key.LoginType.PASSWORD, saved.getType());
    }

    @Test
    public void keyDetailViewsEditsMovesAndDeletes() {
        Group bank = group("Bank", "Visa");
        Group other = group("Other");
        Key visa = bank.getKeys().get(0);
        visa.setWebsite("bank.example.com");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityKeyDetail.class)
                .putExtra("group_id", bank.getId()).putExtra("key_id", visa.getId());
        ActivityKeyDetail key = Robolectric.buildActivity(ActivityKeyDetail.class, intent).setup().get();
        EditText name = key.findViewById(R.id.eT_key_detail_name);
        EditText password = key.findViewById(R.id.eT_key_detail_password);
        assertEquals("Visa", name.getText().toString());
        assertFalse(name.isEnabled() || password.isEnabled() || key.findViewById(R.id.eT_key_detail_website).isEnabled());

        int masked = android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(masked, password.getInputType());
        tapEnd(password);
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        tapEnd(key.findViewById(R.id.eT_key_detail_website));
        android.content.Intent browse = shadowOf(key).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://bank.example.com", browse.getDataString());

        tap(key, R.id.FAB_frg_key_detail_save);
        assertTrue(name.isEnabled());
        ((Spinner) key.findViewById(R.id.sV_key_detail_layout_group)).setSelection(1);
        ShadowLooper.idleMainLooper();
        tap(key, R.id.FAB_frg_key_detail_save);
        assertFalse(name.isEnabled());
        assertNull(stored(bank.getId()).getKey(visa.getId()));
        assertEquals("Visa", stored(other.getId()).getKey(visa.getId()).getName());

        shadowOf(key).clickMenuItem(R.id.action_delete);
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(key.isFinishing());
        assertTrue(stored(other.getId()).getKeys().isEmpty());
    }

    /** Taps the icon at the field's end. */
    static void tapEnd(android.view.View field) {
        touch(field, android.view.MotionEvent.ACTION_UP, field.getRight() - 1, 5);
        ShadowLooper.idleMainLooper();
    }
}
