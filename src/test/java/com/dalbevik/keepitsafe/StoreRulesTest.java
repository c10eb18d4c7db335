package com.dalbevik.keepitsafe;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.dalbevik.keepitsafe.app.ui.home.HomeGroupsAdapter;
import com.dalbevik.keepitsafe.app.utils.FileUtils;
import com.dalbevik.keepitsafe.app.utils.g.SettingsPrefs;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;
import com.dalbevik.keepitsafe.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    private final GroupRepository repository = GroupRepository.getInstance();

    @Before
    public void setUp() {
        // Saves the app sends to Schedulers.io() are written before the call returns.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        repository.clear();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        HomeTest.pauseStarted();
    }

    private Group saveGroup(String name) {
        Group group = new Group();
        group.setName(name);
        repository.saveGroup(group);
        return group;
    }

    @Test
    public void ratePromptLeftUnansweredComesBack() {
        Context context = RuntimeEnvironment.getApplication();
        String counter = context.getString(R.string.prompt_counter_key);
        SettingsPrefs.putInt2(counter, 3, context);
        for (int start = 0; start < 2; start++) {
            HomeTest.startHome();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            ShadowAlertDialog.reset();
            dialog.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, SettingsPrefs.getInt2(counter, 0, context));
        }
    }

    @Test
    public void groupsAndKeysKeepStoredOrder() {
        Group alpha = saveGroup("Alpha"), beta = saveGroup("Beta"), gamma = saveGroup("Gamma");
        assertEquals(2, gamma.getPosition());
        // Saving an edited group keeps its place; keys are placed likewise within their group.
        alpha.setName("Alpha2");
        repository.saveGroup(alpha);
        Key first = new Key("first", "1"), second = new Key("second", "2");
        alpha.addKey(first);
        alpha.addKey(second);
        alpha.addKey(first);
        assertEquals(0, alpha.getPosition());
        assertEquals(1, second.getPosition());
        assertEquals(0, first.getPosition());

        // A drag of the first row onto the second swaps their stored places.
        HomeGroupsAdapter adapter = new HomeGroupsAdapter();
        adapter.setGroups(repository.getGroups());
        adapter.onItemMove(0, 1);
        repository.clear();
        assertEquals(0, repository.getGroup(beta.getId()).getPosition());
        assertEquals(1, repository.getGroup(alpha.getId()).getPosition());
        assertEquals(2, repository.getGroup(gamma.getId()).getPosition());
        assertEquals("Alpha2", repository.getGroup(alpha.getId()).getName());
        assertEquals(1, repository.getGroup(alpha.getId()).getKey(second.getId()).getPosition());
    }

    @Test
    public void encryptedStoreRoundTripAndDamagedFileSkipped() throws Exception {
        Group group = saveGroup("Secret");
        group.addKey(new Key("mail", "hunter2"));
        File dir = FileUtils.getGroupsDirectory();
        String stored = new String(Files.readAllBytes(new File(dir, group.getId()).toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(stored.contains("hunter2") || stored.contains("Secret"));

        Group read = (Group) FileUtils.loadEncryptedObject(dir.getAbsolutePath(), group.getId());
        assertEquals("Secret", read.getName());
        assertEquals("hunter2", read.getKeys().get(0).getPassword());

        Files.write(new File(dir, User.getInstance().getUserId() + "_damaged").toPath(), "not a group".getBytes());
        repository.clear();
        assertEquals(1, repository.getGroups().size());
    }

    @Test
    public void userIdKeptAcrossStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        User user = User.getInstance();
        user.save();
        Group group = saveGroup("Mine");
        // Another user's group in the same folder is not this user's.
        FileUtils.saveEncryptedObject(FileUtils.getGroupsDirectory().getAbsolutePath(), "1" + user.getUserId() + "_x", group);

        // The next start reads the user back from its file and lists the groups saved under its id.
        User next = (User) FileUtils.loadObject(context, "keep_it_safe_user");
        assertEquals(user.getUserId(), next.getUserId());
        repository.clear();
        assertEquals(1, repository.getGroups().size());
        assertEquals("Mine", repository.getGroups().get(0).getName());
    }
}
