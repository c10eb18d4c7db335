/*
 * File helpers for the app's storage. They cover plain and encrypted object serialization,
 * creating the groups and exported folders on demand, and clearing the cache. They also zip a
 * folder's files into one file and unzip a content Uri into a folder. Encrypted saves and loads go
 * through the EncryptedObjectStore singleton. unzip checks each entry's resolved path against the
 * target folder before writing and aborts on any entry outside it.
 */
package com.dalbevik.keepitsafe.app.utils;

import android.content.Context;
import android.net.Uri;

import com.dalbevik.keepitsafe.app.App;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.NoSuchPaddingException;

import core.io.file.util.FileHelper;

public class FileUtils {

    public static void saveObject(Context context, String fileName, Object object) throws IOException {
        // MODE_PRIVATE replaces any existing file of this name in the app's files directory.
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.close();
        } finally {
            fos.close();
        }
    }

    public static Object loadObject(Context context, String fileName) throws IOException, ClassNotFoundException {
        FileInputStream fis = context.openFileInput(fileName);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            return ois.readObject();
        } finally {
            fis.close();
        }
    }

    public static void saveEncryptedObject(String directory, String fileName, Serializable object) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        File file = new File(directory, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            EncryptedObjectStore.getInstance().writeEncrypted(object, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    public static Object loadEncryptedObject(String directory, String fileName) throws IOException, ClassNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        File file = new File(directory, fileName);
        // The returned bytes are wrapped in an in-memory stream for decryption. A null from
        // readEncrypted, meaning the content could not be decrypted or deserialized, is passed on
        // to the caller.
        InputStream fis = new ByteArrayInputStream(FileHelper.readFileToBytes(file));
        Object object = EncryptedObjectStore.getInstance().readEncrypted(fis);

        fis.close();

        return object;
    }

    public static File getGroupsDirectory(){
        // getFilesDir already exists, so mkdir only has to create this one folder.
        File directory = new File(App.getAppContext().getFilesDir(),"groups");

        if (!directory.exists()) {
            directory.mkdir();
        }

        return directory;
    }

    public static File getExportedDirectory(){
        File directory = new File(App.getAppContext().getFilesDir(),"exported");

        if (!directory.exists()) {
            directory.mkdir();
        }

        return directory;
    }

    /**
     * Deletes each top-level entry of the cache directory. A failure on one entry is printed and
     * the loop moves on to the next.
     */
    public static void clearCache(){
        File cacheDir = App.getAppContext().getCacheDir();
        File[] files = cacheDir.listFiles();

        for(int i=0; i< files.length; i++)
        {
            File file = files[i];
            try {
                FileHelper.deleteFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void zip(String directoryPath, String zipFilePath) throws IOException
    {
        FileOutputStream fos = new FileOutputStream(zipFilePath);
        ZipOutputStream zos = new ZipOutputStream(fos);
        try {
            File dirObj = new File(directoryPath);
            // Only the directory's top-level entries are added, each under its bare name, so the
            // archive has no folder structure.
            File[] files = dirObj.listFiles();

            DebugUtils.log(FileUtils.class.getSimpleName(),"Zip directory: " + dirObj.getName(), DebugUtils.DebugMessageType.ERROR);

            for (int i = 0; i < files.length; i++)
            {
                DebugUtils.log(FileUtils.class.getSimpleName(), "Adding file: " + files[i].getName(), DebugUtils.DebugMessageType.ERROR);

                // Each file is copied in chunks of up to 1024 bytes until read reports the end.
                byte[] buffer = new byte[1024];
                FileInputStream fis = new FileInputStream(files[i]);
                try {
                    zos.putNextEntry(new ZipEntry(files[i].getName()));

                    int length;
                    while((length = fis.read(buffer)) > 0)
                    {
                        zos.write(buffer, 0, length);
                    }

                    zos.closeEntry();
                } finally {
                    fis.close();
                }
            }
        } finally {
            // Closing zos writes the archive's central directory and closes fos.
            zos.close();
        }
    }

    public static void unzip(String zipFilePath, String destDirectory) throws IOException {
        // zipFilePath is parsed as a Uri and opened through the content resolver, so it must be a
        // Uri string rather than a bare path.
        InputStream is = App.getAppContext().getContentResolver().openInputStream(Uri.parse(zipFilePath));
        ZipInputStream zipIn = new ZipInputStream(is);

        try {
            ZipEntry entry = zipIn.getNextEntry();
            // iterates over entries in the zip file
            while (entry != null) {
                // The folder and the entry name are joined by plain concatenation, so
                // destDirectory must end with a separator. For example, "/data/out" and "a.txt"
                // give "/data/outa.txt", which the check below rejects.
                String filePath = destDirectory + entry.getName();
                ensureInsideDirectory(destDirectory, filePath);
                if (!entry.isDirectory()) {
                    // if the entry is a file, extracts it
                    FileOutputStream fos = new FileOutputStream(filePath, false);
                    try {
                        int c;
                        // Bytes are copied one at a time until the current entry ends.
                        while ((c = zipIn.read()) != -1) {
                            fos.write(c);
                        }
                        zipIn.closeEntry();
                    } finally {
                        fos.close();
                    }
                } else {
                    // if the entry is a directory, make the directory
                    File dir = new File(filePath);

                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                }
                entry = zipIn.getNextEntry();
            }
        } finally {
            zipIn.close();
        }
    }

    private static void ensureInsideDirectory(String directory, String filePath) throws IOException {
        String basePath = new File(directory).getCanonicalPath();
        String targetPath = new File(filePath).getCanonicalPath();
        // The trailing separator stops a sibling such as /data/outside from passing as a path
        // inside /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

        // Canonical paths resolve "..": an entry "../x" under "/data/out/" becomes "/data/x",
        // fails both tests, and aborts the unzip with an IOException.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + filePath);
        }
    }
}
