package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dalbevik.keepitsafe.app.App;
import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.FileUtils;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    // Saves run on Schedulers.io(): run that work in place so each file is written when the step returns.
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

    static Group group(String name, String... keys) {
        Group group = new Group();
        group.setName(name);
        GroupRepository.getInstance().saveGroup(group);
        for (String key : keys) group.addKey(new Key(key, key + "-pw"));
        return group;
    }

    /** The group as read back from its encrypted file. */
    static Group stored(String id) {
        GroupRepository.getInstance().clear();
        return GroupRepository.getInstance().getGroup(id);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Texts of the views with this id in the list's rows, joined by spaces. */
    static String rows(ViewGroup list, int id) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(i > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
        }
        return text.toString();
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Long-presses row from of the list and drags it onto row to. */
    static void drag(ViewGroup list, int from, int to) {
        touch(list, MotionEvent.ACTION_DOWN, 10, list.getChildAt(from).getTop() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float y = list.getChildAt(to).getTop() + 1;
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_UP, 10, y);
    }

    /** Picks the colour at (x, y) of the colour picker opened by tapping the group's letter. */
    static int pickColour(Activity detail, float x, float y) {
        detail.findViewById(R.id.riv_first_letter).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        com.larswerkman.lobsterpicker.LobsterPicker picker = dialog.findViewById(R.id.picker);
        touch(picker, MotionEvent.ACTION_DOWN, x, y);
        touch(picker, MotionEvent.ACTION_UP, x, y);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return picker.getColor();
    }

    @Test
    public void createGroupFromHomeMenu() throws Exception {
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        home.get().findViewById(R.id.FABFragmentHomeCreateGroup).performClick();
        home.pause();
        ActivityGroupDetail detail = next(home.get(), ActivityGroupDetail.class);

        shadowOf(detail).clickMenuItem(R.id.action_save);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(detail.getWindow().getDecorView(), detail.getString(R.string.groupname_error)));
        assertTrue(GroupRepository.getInstance().getGroups().isEmpty());

        ((EditText) detail.findViewById(R.id.et_edittext)).setText("Bank");
        int colour = pickColour(detail, 248, 128);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        String id = GroupRepository.getInstance().getGroups().get(0).getId();
        byte[] file = Files.readAllBytes(new File(FileUtils.getGroupsDirectory(), id).toPath());
        assertFalse(new String(file, "ISO-8859-1").contains("Bank"));
        Group group = stored(id);
        assertEquals("Bank", group.getName());
        assertEquals(colour, group.getColor());
        assertNotEquals(new Group().getColor(), colour);

        home.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Bank", rows(home.get().findViewById(R.id.rv_list), R.id.itemHomeGroupTitle));
    }

    @Test
    public void groupDetailListsEditsReordersAndDeletes() {
        Group bank = group("Bank", "visa", "card", "loan");
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup().pause();
        Intent intent = new Intent(App.getAppContext(), ActivityGroupDetail.class).putExtra("group_id", bank.getId());
        ActivityController<ActivityGroupDetail> screen = Robolectric.buildActivity(ActivityGroupDetail.class, intent).setup();
        ActivityGroupDetail detail = screen.get();
        ViewGroup list = detail.findViewById(R.id.frg_group_detail_recyclerView);
        assertEquals("visa card loan", rows(list, R.id.item_in_frg_group_detail_name));

        drag(list, 0, 1);
        assertEquals("card visa loan", rows(list, R.id.item_in_frg_group_detail_name));
        Group stored = stored(bank.getId());
        assertEquals(0, stored.getKey(bank.getKeys().get(1).getId()).getPosition());
        assertEquals(1, stored.getKey(bank.getKeys().get(0).getId()).getPosition());
        screen.pause().resume();
        assertEquals("card visa loan", rows(list, R.id.item_in_frg_group_detail_name));

        shadowOf(detail).clickMenuItem(R.id.action_edit);
        ((EditText) detail.findViewById(R.id.et_edittext)).setText("Savings");
        int colour = pickColour(detail, 128, 248);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        stored = stored(bank.getId());
        assertEquals("Savings", stored.getName());
        assertEquals(colour, stored.getColor());

        shadowOf(detail).clickMenuItem(R.id.action_delete);
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), detail.getString(2131689511, "Savings")));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());
        assertNull(stored(bank.getId()));
        home.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) home.get().findViewById(R.id.rv_list)).getChildCount());
    }

    @Test
    public void homeOpensSearchesAndReorders() {
        Group bank = group("Bank", "visa");
        Group mail = group("Mail", "gmail");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup list = home.findViewById(R.id.rv_list);
        assertEquals("Bank Mail", rows(list, R.id.itemHomeGroupTitle));

        android.view.MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("bank", false);
        assertEquals("Bank", rows(list, R.id.itemHomeGroupTitle));
        ((SearchView) search.getActionView()).setQuery("gmail", false);
        assertEquals("Mail", rows(list, R.id.itemHomeGroupTitle));
        ((SearchView) search.getActionView()).setQuery("", false);
        assertEquals("Bank Mail", rows(list, R.id.itemHomeGroupTitle));
        search.collapseActionView();

        drag(list, 0, 1);
        assertEquals("Mail Bank", rows(list, R.id.itemHomeGroupTitle));
        assertEquals(1, stored(bank.getId()).getPosition());
        assertEquals(0, stored(mail.getId()).getPosition());

        list.getChildAt(0).findViewById(R.id.itemHomeGroupDetail).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityGroupDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(mail.getId(), intent.getStringExtra("group_id"));
        ShadowLooper.idleMainLooper();
        list.getChildAt(1).findViewById(R.id.itemHomeGroupKeyContainer).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityKeyDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(bank.getKeys().get(0).getId(), intent.getStringExtra("key_id"));
    }
}
