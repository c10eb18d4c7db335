/*
 * Checks FileUtils zip and unzip, FileHelper reading and deleting, and how import treats a zip
 * whose lock is missing or damaged. dir() makes folders under the app's files folder, write() puts
 * bytes in a file, and random() gives the same bytes for the same size, so any test can rebuild
 * the content it expects.
 */
package com.dalbevik.keepitsafe;

import android.content.Intent;
import android.net.Uri;

import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationPin;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.utils.FileUtils;
import com.dalbevik.keepitsafe.model.Group;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import core.io.file.util.FileHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FileRulesTest extends AppTest {

    static File dir(String name) {
        File dir = new File(app().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    static File write(File dir, String name, byte[] bytes) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    static byte[] random(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size makes random(n) repeat the same bytes, so a second call gives the
        // expected content.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    @Test
    public void zipUnzipRoundTripReplacesExistingFiles() throws Exception {
        File from = dir("from"), to = dir("to");
        write(from, "big", random(5000));
        write(from, "empty", new byte[0]);
        // to already holds an older big, so the unzip has to replace it.
        write(to, "big", "older".getBytes());
        File zip = new File(dir("zips"), "all.zip");
        FileUtils.zip(from.getPath(), zip.getPath());

        // unzip takes the zip as a URI string and the target folder as a path ending in '/'.
        FileUtils.unzip(Uri.fromFile(zip).toString(), to.getPath() + "/");
        // Exactly two files: big replaced with the 5000 zipped bytes, and empty unpacked with
        // length 0.
        assertEquals(2, to.list().length);
        assertArrayEquals(random(5000), Files.readAllBytes(new File(to, "big").toPath()));
        assertEquals(0, new File(to, "empty").length());
    }

    @Test
    public void fileHelperReadsWholeFilesAndDeletesTrees() throws Exception {
        File dir = dir("sizes");
        // Chunk edges: empty, exactly the first 1024-byte chunk, several 4096-byte reads into grown chunks.
        for (int size : new int[] {0, 1024, 20000}) {
            // Each file, including the empty one, must be read back byte for byte.
            assertArrayEquals(random(size), FileHelper.readFileToBytes(write(dir, "f" + size, random(size))));
        }
        // A nested folder with a file in it makes deleteFile recurse before it deletes the parent.
        write(dir("sizes/inner"), "x", random(3));
        FileHelper.deleteFile(dir);
        assertFalse(dir.exists());
        FileHelper.deleteFile(dir); // a missing file is no error
    }

    @Test
    public void exportedLockCheckRefusesMissingOrDamagedLock() throws Exception {
        File made = dir("made");
        Group group = new Group();
        group.setId("42_1_1");
        group.setName("Bank");
        // The group is saved encrypted as in an export; missing.zip holds only this file, with no
        // lock.
        FileUtils.saveEncryptedObject(made.getPath(), group.getId(), group);
        File missing = new File(dir("zips"), "missing.zip");
        FileUtils.zip(made.getPath(), missing.getPath());
        // 300 random bytes under the lock's name, which can't be read as an encrypted lock, go
        // into damaged.zip.
        write(made, "exported.lock", random(300));
        File damaged = new File(dir("zips"), "damaged.zip");
        FileUtils.zip(made.getPath(), damaged.getPath());

        for (File zip : new File[] {missing, damaged}) {
            // Each zip goes straight to the PIN screen in AUTHENTICATE_EXPORT mode with the
            // right-looking PIN 1357.
            ActivityController<ActivityAuthenticationPin> c = start(ActivityAuthenticationPin.class,
                    new Intent().putExtra("mode", BaseAuthenticationActivity.Mode.AUTHENTICATE_EXPORT)
                            .putExtra("import_file_path", Uri.fromFile(zip).toString()));
            typePin(c.get(), "1357");
            waitFor(() -> find(root(c.get()), c.get().getString(R.string.import_failed)) != null);
            // Pausing takes this screen off the shared bus before the next one starts.
            c.pause();
            // Neither zip unpacks any group.
            assertEquals(0, FileUtils.getGroupsDirectory().list().length);
        }
    }
}
