/*
 * Runs export and import end to end through the home screen's export page and the PIN screen. The
 * export test saves a group, sets an export PIN and confirms it, then opens the shared zip through
 * the content resolver and checks its entries and the encrypted lock inside. The import test
 * builds a zip by hand with FileUtils and hands it back as the picker's result. It checks that a
 * wrong PIN writes nothing, that the right one brings the group in under the current user's id,
 * and that a zip entry leading out of its folder is refused. The last test opens the libraries
 * list from Settings.
 */
package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationPin;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.EncryptedObjectStore;
import com.dalbevik.keepitsafe.app.utils.FileUtils;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.dalbevik.keepitsafe.model.ExportedLock;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.User;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExportImportTest extends AppTest {

    /**
     * The PIN screen's prompt, which tells which step of setting or entering a PIN is showing.
     */
    static String pinText(Activity pin) {
        return ((TextView) pin.findViewById(R.id.act_authentication_pin_text)).getText().toString();
    }

    @Test
    public void exportZipsGroupsWithLockAndSharesIt() throws Exception {
        ActivityController<ActivityHome> controller = start(ActivityHome.class, null);
        ActivityHome home = controller.get();
        openDrawerItem(home, home.getString(R.string.menu_export));
        // With no group saved, the Export entry is disabled.
        assertFalse(find(home.findViewById(R.id.ll_host_container), "Export").isEnabled());

        Group mail = new Group();
        mail.setName("Mail");
        mail.save();
        // Polls until the group's file is in the groups directory, then pauses and resumes home so
        // the next check sees the Export entry enabled.
        waitFor(() -> new File(FileUtils.getGroupsDirectory(), mail.getId()).exists());
        controller.pause().resume();
        assertTrue(find(home.findViewById(R.id.ll_host_container), "Export").isEnabled());
        clickPreference(home, "Export");

        ActivityAuthenticationPin pin = start(ActivityAuthenticationPin.class, next(home)).get();
        assertEquals(home.getString(R.string.pin_set_export), pinText(pin));
        // The same PIN is typed twice with the right button in between, once to set it and once to
        // confirm it; the prompt then shows the match message.
        typePin(pin, "2468");
        pin.findViewById(R.id.act_authentication_pin_button_right).performClick();
        typePin(pin, "2468");
        assertEquals(home.getString(R.string.pin_export_match), pinText(pin));
        pin.findViewById(R.id.act_authentication_pin_button_right).performClick();
        // Polls until the PIN screen starts the share chooser, which comes only after the zip is
        // written.
        waitFor(() -> shadowOf(pin).peekNextStartedActivity() != null);

        Intent chooser = next(pin);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent; its EXTRA_STREAM is a content URI under the app's
        // export authority, not a file path.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.dalbevik.keepitsafe.export/exported/keepitsafe_export.zip", uri.toString());
        Set<String> entries = new HashSet<>();
        ExportedLock lock = null;
        try (ZipInputStream zip = new ZipInputStream(pin.getContentResolver().openInputStream(uri))) {
            // Each entry name is collected; only exported.lock is decrypted, read straight from
            // the zip stream while it is positioned at that entry.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; entries.add(e.getName())) {
                if (e.getName().equals("exported.lock")) lock = (ExportedLock) EncryptedObjectStore.getInstance().readEncrypted(zip);
            }
        }
        // The zip holds one entry per group, named by the group id, plus the lock, and nothing
        // else.
        assertEquals(Set.of(mail.getId(), "exported.lock"), entries);
        // The lock keeps the PIN's SHA-1 hex and the exporting user's id.
        assertEquals(SettingsPrefs.sha1Hex("2468"), lock.getPinSHA1());
        assertEquals(User.getInstance().getUserId(), lock.getId());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void importBringsGroupsInWithTheExportPin() throws Exception {
        // An export made by another user (id 42) with PIN 1357.
        File made = new File(app().getCacheDir().getParentFile(), "made");
        made.mkdirs();
        ExportedLock lock = new ExportedLock();
        lock.setId("42");
        lock.setPinSHA1(SettingsPrefs.sha1Hex("1357"));
        // The lock and the group are each written encrypted into made, and made is then zipped, so
        // the zip has the same shape as an export.
        FileUtils.saveEncryptedObject(made.getPath(), "exported.lock", lock);
        Group bank = new Group();
        // The id begins with the exporting user's id 42; after import that prefix is replaced (see
        // mine below).
        bank.setId("42_7_7");
        bank.setName("Bank");
        FileUtils.saveEncryptedObject(made.getPath(), "42_7_7", bank);
        File zip = new File(made.getParentFile(), "in.zip");
        FileUtils.zip(made.getPath(), zip.getPath());

        ActivityController<ActivityHome> homeController = start(ActivityHome.class, null);
        ActivityHome home = homeController.get();
        openDrawerItem(home, home.getString(R.string.menu_export));
        clickPreference(home, "Import");
        // Import asks for a zip with ACTION_GET_CONTENT for a result; the test answers with the
        // file's URI in place of a real picker.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("application/zip", pick.intent.getType());
        // Home is paused before the result arrives, as it would be while the picker covers it.
        homeController.pause();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));

        ActivityController<ActivityAuthenticationPin> pinController = start(ActivityAuthenticationPin.class, next(home));
        ActivityAuthenticationPin pin = pinController.get();
        assertEquals(home.getString(R.string.pin_enter_import), pinText(pin));
        // A wrong PIN shows the failure message and leaves the groups directory empty, so nothing
        // is unpacked until the PIN matches.
        typePin(pin, "0000");
        waitFor(() -> find(root(pin), home.getString(R.string.import_failed)) != null);
        assertEquals(0, FileUtils.getGroupsDirectory().list().length);

        typePin(pin, "1357");
        // The imported group keeps its "_7_7" tail but takes the current user's id as its prefix.
        String mine = User.getInstance().getUserId() + "_7_7";
        waitFor(() -> pin.isFinishing() && new File(FileUtils.getGroupsDirectory(), mine).exists());
        pinController.pause();
        homeController.resume();
        // Runs main-thread work posted up to 500 ms ahead before the done message is looked for.
        idle(500);
        assertNotNull(find(root(home), home.getString(R.string.import_done)));
        openDrawerItem(home, home.getString(R.string.menu_home));
        waitFor(() -> find(home.findViewById(R.id.ll_host_container), "Bank") != null);
        // The imported group is the repository's first group, under its new id.
        assertEquals(mine, GroupRepository.getInstance().getGroups().get(0).getId());

        // A zip whose entry climbs out of the folder it is unpacked in is refused.
        File evil = new File(made.getParentFile(), "evil.zip");
        // A single entry named "../escaped" holding one byte.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(evil))) {
            out.putNextEntry(new ZipEntry("../escaped"));
            out.write(1);
        }
        homeController.pause();
        // Starts the PIN screen directly with the import mode and the zip's URI, skipping the
        // picker.
        ActivityAuthenticationPin pin2 = start(ActivityAuthenticationPin.class, new Intent(home, ActivityAuthenticationPin.class)
                .putExtra("mode", BaseAuthenticationActivity.Mode.AUTHENTICATE_EXPORT)
                .putExtra("import_file_path", Uri.fromFile(evil).toString())).get();
        typePin(pin2, "1357");
        waitFor(() -> find(root(pin2), home.getString(R.string.import_failed)) != null);
        // The entry must not appear in the app's data folder, the parent of its cache folder.
        assertFalse(new File(home.getCacheDir().getParentFile(), "escaped").exists());
    }

    @Test
    public void settingsLibrariesListsTheLibraries() {
        ActivityHome home = start(ActivityHome.class, null).get();
        openDrawerItem(home, home.getString(R.string.menu_settings));
        clickPreference(home, home.getString(R.string.about_context_title));
        LibsActivity libs = start(LibsActivity.class, next(home)).get();
        assertEquals(home.getString(R.string.about_context_title), libs.getTitle().toString());
        // The libraries list is the first child of the content view.
        ListView list = (ListView) ((ViewGroup) libs.findViewById(android.R.id.content)).getChildAt(0);
        idle();
        // 13 entries are listed, with RxJava last at index 12.
        assertEquals(13, list.getAdapter().getCount());
        assertNotNull(find(list, "AboutLibraries"));
        assertEquals("RxJava", list.getAdapter().getItem(12));
    }
}
