package core.io.file.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import io.bytes.IoUtils;

public class FileHelper {

    /**
     * Reads the whole file into memory (IoUtils collects it in a ChunkedByteArrayOutputStream).
     */
    public static byte[] readFileToBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return IoUtils.toByteArray(in);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing file is not an error.
     */
    public static void deleteFile(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        if (!file.delete() && file.exists()) {
            throw new IOException("Unable to delete " + file);
        }
    }
}
