/*
 * Checks rules about stored data: a rate prompt that is cancelled rather than answered comes back
 * on the next home start with its counter unchanged; groups survive a round trip through their
 * encrypted files; an unreadable file in the groups folder is left out of the list; and the user
 * id read back after a save still selects that user's groups.
 */
package com.dalbevik.keepitsafe;

import android.app.AlertDialog;

import com.dalbevik.keepitsafe.app.utils.FileUtils;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;
import com.dalbevik.keepitsafe.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StoreRulesTest extends AppTest {

    private final GroupRepository repository = GroupRepository.getInstance();

    @Test
    public void ratePromptLeftUnansweredComesBack() {
        String counter = app().getString(R.string.prompt_counter_key);
        // With the counter at 3, each home start shows the rate dialog; the loop runs twice to
        // show that cancelling keeps the counter at 3, so the prompt appears again.
        SettingsPrefs.putInt(counter, 3, app());
        for (int start = 0; start < 2; start++) {
            startHome();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // Reset clears the recorded latest dialog, so on the next pass getLatestAlertDialog
            // can only return a dialog shown by that start.
            ShadowAlertDialog.reset();
            dialog.cancel();
            idle();
            assertEquals(3, SettingsPrefs.getInt(counter, 0, app()));
        }
    }

    @Test
    public void encryptedStoreRoundTripAndDamagedFileSkipped() throws Exception {
        Group group = group("Secret");
        group.addKey(new Key("mail", "hunter2"));
        File dir = FileUtils.getGroupsDirectory();
        // Loading the file named by the group's id gives back the key added above, so addKey must
        // already have written the group to disk.
        Group read = (Group) FileUtils.loadEncryptedObject(dir.getAbsolutePath(), group.getId());
        assertEquals("Secret", read.getName());
        assertEquals("hunter2", read.getKeys().get(0).getPassword());

        // This file is named with the user id but holds no group; after clear, the repository
        // still lists only the one real group.
        Files.write(new File(dir, User.getInstance().getUserId() + "_damaged").toPath(), "not a group".getBytes());
        repository.clear();
        assertEquals(1, repository.getGroups().size());
    }

    @Test
    public void userIdKeptAcrossStarts() throws Exception {
        User user = User.getInstance();
        user.save();
        Group group = group("Mine");
        // Another user's group in the same folder is not this user's.
        FileUtils.saveEncryptedObject(FileUtils.getGroupsDirectory().getAbsolutePath(), "1" + user.getUserId() + "_x", group);

        // The next start reads the user back from its file and lists the groups saved under its id.
        User next = (User) FileUtils.loadObject(app(), "keep_it_safe_user");
        assertEquals(user.getUserId(), next.getUserId());
        // Clearing makes getGroups read from disk again; the file whose name starts with "1" must
        // not count, which leaves exactly one group.
        repository.clear();
        assertEquals(1, repository.getGroups().size());
        assertEquals("Mine", repository.getGroups().get(0).getName());
    }
}
