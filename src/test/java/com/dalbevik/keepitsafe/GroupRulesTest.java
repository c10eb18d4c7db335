/*
 * Checks the group and key rules kept by GroupRepository and the model: search, order across
 * saves, reloads and deletes, how ids are made, refusal of blank names and passwords both in the
 * model and on the detail screens, and the message shown when a save can't be written. names()
 * joins group names with spaces, so a search result compares as one string. stored() clears the
 * repository first, so it reads the group from its encrypted file rather than from memory.
 */
package com.dalbevik.keepitsafe;

import android.content.Intent;

import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.utils.FileUtils;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;
import com.dalbevik.keepitsafe.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GroupRulesTest extends AppTest {

    private static String names(List<Group> groups) {
        List<String> names = new ArrayList<>();
        for (Group group : groups) names.add(group.getName());
        return String.join(" ", names);
    }

    @Test
    public void searchMatchesGroupOrKeyNamesIgnoringCase() {
        group("Bank", "Visa");
        group("Mail", "Gmail", "Outlook");
        GroupRepository repository = GroupRepository.getInstance();
        // Search matches a group's name or any of its key names with case ignored: "outlook" finds
        // Mail through its key.
        assertEquals("Bank", names(repository.searchGroups("BANK")));
        assertEquals("Mail", names(repository.searchGroups("outlook")));
        assertEquals("", names(repository.searchGroups("paypal")));
    }

    @Test
    public void groupsKeepTheirOrderAcrossSavesReloadsAndDeletes() {
        Group bank = group("Bank");
        Group mail = group("Mail");
        Group work = group("Work");
        mail.setName("Email");
        // Renaming and saving keeps the order: Work stays at index 2, and the copies read back
        // from disk keep positions 1 and 2.
        GroupRepository.getInstance().saveGroup(mail);
        assertEquals(2, GroupRepository.getInstance().indexOf(work.getId()));
        assertEquals(1, stored(mail.getId()).getPosition());
        assertEquals(2, stored(work.getId()).getPosition());

        // Deleting removes the file, so nothing can be read back, and indexOf gives -1.
        GroupRepository.getInstance().deleteGroup(bank);
        assertFalse(new File(FileUtils.getGroupsDirectory(), bank.getId()).exists());
        assertNull(stored(bank.getId()));
        assertEquals(-1, GroupRepository.getInstance().indexOf(bank.getId()));
    }

    @Test
    public void idsComeFromTheUserAndNameAndStay() {
        String user = User.getInstance().getUserId();
        Group bank = group("Bank", "Visa", "Card");
        String id = bank.getId();
        // A group id starts with the user id, "_", the absolute hashCode of the name the group had
        // when its id was made, and "_"; renaming keeps the id.
        assertTrue(id.startsWith(user + "_" + Math.abs("Bank".hashCode()) + "_"));
        bank.setName("Savings");
        bank.save();
        assertEquals(id, bank.getId());

        Key visa = bank.getKeys().get(0);
        String keyId = visa.getId();
        // Key ids follow the same pattern, from the key's first name, and also stay through a
        // rename.
        assertTrue(keyId.startsWith(user + "_" + Math.abs("Visa".hashCode()) + "_"));
        visa.setName("Debit");
        assertEquals(keyId, visa.getId());
        // Adding a key that is already in the group keeps it at position 0 and the next key at 1,
        // so no duplicate entry is appended.
        bank.addKey(visa);
        assertEquals(0, bank.getKey(visa.getId()).getPosition());
        assertEquals(1, bank.getKeys().get(1).getPosition());

        try {
            // A group without a name and a key with a blank name are refused with these messages.
            new Group().save();
            fail();
        } catch (RuntimeException e) {
            assertEquals("Group without name", e.getMessage());
        }
        try {
            new Key(" ", "pw");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Key without name", e.getMessage());
        }
    }

    @Test
    public void blankNamesAndPasswordsAreRefused() {
        Group bank = group("Bank");
        Intent intent = new Intent(app(), ActivityGroupDetail.class)
                .putExtra("group_id", bank.getId()).putExtra("group_mode", ActivityGroupDetail.Mode.EDIT);
        ActivityGroupDetail detail = start(ActivityGroupDetail.class, intent).get();
        // A name of spaces only is not saved, so the stored name stays Bank.
        type(detail, R.id.et_edittext, "   ");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        assertEquals("Bank", stored(bank.getId()).getName());

        intent = new Intent(detail, ActivityKeyDetail.class).putExtra("group_id", bank.getId())
                .putExtra("group_mode", ActivityKeyDetail.Mode.EDIT);
        ActivityKeyDetail key = start(ActivityKeyDetail.class, intent).get();
        type(key, R.id.eT_key_detail_name, "  ");
        // The key screen flags only the blank field: first the name, then, once the name is
        // filled, the password.
        click(key, R.id.FAB_frg_key_detail_save);
        assertTrue(error(key, R.id.eT_key_detail_name));
        assertFalse(error(key, R.id.eT_key_detail_password));
        type(key, R.id.eT_key_detail_name, "Visa");
        type(key, R.id.eT_key_detail_password, " ");
        click(key, R.id.FAB_frg_key_detail_save);
        assertFalse(error(key, R.id.eT_key_detail_name));
        assertTrue(error(key, R.id.eT_key_detail_password));
        // Picking the second type option and saving stores a key of type FACEBOOK, read back from
        // the group's file.
        click(key, R.id.fab_key_detail_type_option_2);
        click(key, R.id.FAB_frg_key_detail_save);
        assertEquals(Key.LoginType.FACEBOOK, stored(bank.getId()).getKeys().get(0).getType());
    }

    @Test
    public void failedSaveIsTold() throws Exception {
        Group bank = group("Bank");
        File file = new File(FileUtils.getGroupsDirectory(), bank.getId());
        file.delete();
        // A folder in the group file's place can't be written, so the save fails and the screen
        // shows group_save_failed as a toast.
        file.mkdirs(); // a folder where the file goes: it can't be written
        Intent intent = new Intent(app(), ActivityGroupDetail.class)
                .putExtra("group_id", bank.getId()).putExtra("group_mode", ActivityGroupDetail.Mode.EDIT);
        ActivityGroupDetail detail = start(ActivityGroupDetail.class, intent).get();
        type(detail, R.id.et_edittext, "Savings");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(detail.getString(R.string.group_save_failed), ShadowToast.getTextOfLatestToast());
    }
}
