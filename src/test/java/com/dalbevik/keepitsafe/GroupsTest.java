/*
 * Robolectric UI tests for groups: creating one from the home screen, editing, reordering and
 * deleting one in its detail screen, and searching, reordering and opening groups from the home
 * list. Three static helpers read row texts, drive a long-press drag with raw touch events, and
 * pick a colour in the picker dialog. Each test builds data with the inherited group(...) helper,
 * drives the activities, then checks both the rows on screen and what stored(...) returns for the
 * group's id. Calls such as start, idle, touch, click and answer are inherited from AppTest.
 */
package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.FileUtils;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends AppTest {

    /** Texts of the views with this id in the list's rows, joined by spaces. */
    static String rows(ViewGroup list, int id) {
        // Rows are joined in child order, so three rows "visa", "card", "loan" give "visa card
        // loan"; an empty list gives "" and only rows currently laid out are seen.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The space goes before every row but the first, so there is no leading or trailing
            // space; the cast fails if the id's view is not a TextView.
            text.append(i > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
        }
        return text.toString();
    }

    /** Long-presses row from of the list and drags it onto row to. */
    static void drag(ViewGroup list, int from, int to) {
        // Pressing at x 10 and one pixel below the row's top keeps the touch inside the row being
        // dragged.
        touch(list, MotionEvent.ACTION_DOWN, 10, list.getChildAt(from).getTop() + 1);
        // Lets the long-press delay pass so the press turns into a drag rather than a tap.
        idle(1000);
        // The target y is taken once, before any move, because rows can shift while the drag is
        // under way.
        float y = list.getChildAt(to).getTop() + 1;
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_UP, 10, y);
    }

    /** Picks the colour at (x, y) of the colour picker opened by tapping the group's letter. */
    static int pickColour(Activity detail, float x, float y) {
        // Tapping the group's letter opens the picker, so the dialog read next must be the latest
        // one shown.
        click(detail, R.id.riv_first_letter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        com.larswerkman.lobsterpicker.LobsterPicker picker = dialog.findViewById(R.id.picker);
        // Different points give different colours; the tests pass (248, 128) and (128, 248) so
        // create and edit store distinct values.
        touch(picker, MotionEvent.ACTION_DOWN, x, y);
        touch(picker, MotionEvent.ACTION_UP, x, y);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The colour is read after confirming so callers can compare it with the colour saved for
        // the group.
        return picker.getColor();
    }

    @Test
    public void createGroupFromHomeMenu() throws Exception {
        // A null intent starts home with no extras.
        ActivityController<ActivityHome> home = start(ActivityHome.class, null);
        home.get().findViewById(R.id.FABFragmentHomeCreateGroup).performClick();
        // Home is paused while the detail screen is up and resumed later so its list reloads with
        // the new group.
        home.pause();
        ActivityGroupDetail detail = startNext(home.get(), ActivityGroupDetail.class);

        // Saving with an empty name must show the name error and store no group.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        idle();
        assertNotNull(find(root(detail), detail.getString(R.string.groupname_error)));
        assertTrue(GroupRepository.getInstance().getGroups().isEmpty());

        type(detail, R.id.et_edittext, "Bank");
        int colour = pickColour(detail, 248, 128);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        String id = GroupRepository.getInstance().getGroups().get(0).getId();
        // Reads the group's file as raw bytes from the groups directory, named by the group id.
        byte[] file = Files.readAllBytes(new File(FileUtils.getGroupsDirectory(), id).toPath());
        // ISO-8859-1 maps every byte to one char, so the check holds for any content: the name
        // must not appear as plain text in the file.
        assertFalse(new String(file, "ISO-8859-1").contains("Bank"));
        Group group = stored(id);
        assertEquals("Bank", group.getName());
        assertEquals(colour, group.getColor());
        // Guards against the pick leaving the default colour, which would let the colour check
        // pass by accident.
        assertNotEquals(new Group().getColor(), colour);

        home.resume();
        idle();
        assertEquals("Bank", rows(home.get().findViewById(R.id.rv_list), R.id.itemHomeGroupTitle));
    }

    @Test
    public void groupDetailListsEditsReordersAndDeletes() {
        // The group has three keys, shown in the order visa, card, loan.
        Group bank = group("Bank", "visa", "card", "loan");
        // Home is started and paused first so it can be resumed after the delete to check that its
        // list is empty.
        ActivityController<ActivityHome> home = start(ActivityHome.class, null).pause();
        Intent intent = new Intent(app(), ActivityGroupDetail.class).putExtra("group_id", bank.getId());
        ActivityController<ActivityGroupDetail> screen = start(ActivityGroupDetail.class, intent);
        ActivityGroupDetail detail = screen.get();
        ViewGroup list = detail.findViewById(R.id.frg_group_detail_recyclerView);
        assertEquals("visa card loan", rows(list, R.id.item_in_frg_group_detail_name));

        // Dragging row 0 onto row 1 swaps the first two keys.
        drag(list, 0, 1);
        assertEquals("card visa loan", rows(list, R.id.item_in_frg_group_detail_name));
        Group stored = stored(bank.getId());
        // Positions are saved in the new order: card, originally at index 1, now has position 0
        // and visa has 1.
        assertEquals(0, stored.getKey(bank.getKeys().get(1).getId()).getPosition());
        assertEquals(1, stored.getKey(bank.getKeys().get(0).getId()).getPosition());
        // A pause and resume rebinds the list, which must keep the saved order.
        screen.pause().resume();
        assertEquals("card visa loan", rows(list, R.id.item_in_frg_group_detail_name));
        // A row shown for a social login, rebound (by the colour pick) for a password key, shows the password.
        Key visa = stored.getKeys().get(0);
        visa.setType(Key.LoginType.FACEBOOK);
        screen.pause().resume();
        // After the swap visa is the second row.
        View row = list.getChildAt(1);
        assertTrue(row.findViewById(R.id.item_in_frg_group_detail_type).isShown());
        visa.setType(Key.LoginType.PASSWORD);

        // Edit mode makes the name field and the colour picker usable.
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        type(detail, R.id.et_edittext, "Savings");
        int colour = pickColour(detail, 128, 248);
        // The password view is shown and the type view hidden once the rows are rebound after the
        // pick.
        assertTrue(row.findViewById(R.id.item_in_frg_group_detail_password).isShown());
        assertFalse(row.findViewById(R.id.item_in_frg_group_detail_type).isShown());
        shadowOf(detail).clickMenuItem(R.id.action_save);
        stored = stored(bank.getId());
        assertEquals("Savings", stored.getName());
        assertEquals(colour, stored.getColor());

        shadowOf(detail).clickMenuItem(R.id.action_delete);
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation text must include the group's new name, formatted into the string
        // resource.
        assertNotNull(find(confirm.getWindow().getDecorView(), detail.getString(2131689511, "Savings")));
        answer(AlertDialog.BUTTON_POSITIVE);
        // Confirming the delete closes the screen and removes the stored group.
        assertTrue(detail.isFinishing());
        assertNull(stored(bank.getId()));
        home.resume();
        idle();
        assertEquals(0, ((ViewGroup) home.get().findViewById(R.id.rv_list)).getChildCount());
    }

    @Test
    public void homeOpensSearchesAndReorders() {
        Group bank = group("Bank", "visa");
        Group mail = group("Mail", "gmail");
        ActivityHome home = startHome();
        ViewGroup list = home.findViewById(R.id.rv_list);
        assertEquals("Bank Mail", rows(list, R.id.itemHomeGroupTitle));

        // The search item is reached through the toolbar's menu and must be expanded before a
        // query is set.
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
        // Positions follow the drag: Mail now has 0 and Bank 1.
        assertEquals(1, stored(bank.getId()).getPosition());
        assertEquals(0, stored(mail.getId()).getPosition());

        // After the reorder row 0 is Mail, so its detail button must open that group's id.
        list.getChildAt(0).findViewById(R.id.itemHomeGroupDetail).performClick();
        Intent intent = next(home);
        assertEquals(ActivityGroupDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(mail.getId(), intent.getStringExtra("group_id"));
        idle();
        // Row 1 is now Bank; tapping its key row opens the key detail for Bank's first key.
        list.getChildAt(1).findViewById(R.id.itemHomeGroupKeyContainer).performClick();
        intent = next(home);
        assertEquals(ActivityKeyDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(bank.getKeys().get(0).getId(), intent.getStringExtra("key_id"));
    }
}
