/*
 * Serializes objects in encrypted form through one shared instance. The instance reads its cipher
 * transformation and key from app string resources when first requested. writeEncrypted seals the
 * object with a freshly initialized cipher and writes the sealed object through a cipher stream
 * built on that same cipher. readEncrypted reverses this with a cipher in decrypt mode. Both rely
 * on getInstance having run first, since it sets the transformation and the static key.
 */
package com.dalbevik.keepitsafe.app.utils;

import com.dalbevik.keepitsafe.app.App;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedObjectStore {

    private static EncryptedObjectStore instance;
    private static SecretKeySpec secretKey;
    private String transformation;

    public static EncryptedObjectStore getInstance() {
        if (instance == null) {
            instance = new EncryptedObjectStore();
            instance.transformation = App.getAppContext().getString(2131691369);
            // The transformation string also serves as the key's algorithm name.
            secretKey = new SecretKeySpec(App.getAppContext().getString(2131691370).getBytes(), instance.transformation);
        }

        return instance;
    }

    public void writeEncrypted(Serializable object, OutputStream out) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            SealedObject sealedObject = new SealedObject(object, cipher);
            CipherOutputStream cos = new CipherOutputStream(out, cipher);
            ObjectOutputStream outputStream = new ObjectOutputStream(cos);
            outputStream.writeObject(sealedObject);
            // Closing the object stream closes the cipher stream, which finishes the last cipher
            // block, and then closes the given output stream.
            outputStream.close();
        } catch (IllegalBlockSizeException e) {
            // If sealing fails with IllegalBlockSizeException, the trace is printed and nothing is
            // written, and the caller sees no exception.
            e.printStackTrace();
        }
    }


    public Object readEncrypted(InputStream in) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        CipherInputStream cis = new CipherInputStream(in, cipher);
        ObjectInputStream inputStream = new ObjectInputStream(cis);
        try {
            SealedObject sealedObject = (SealedObject) inputStream.readObject();
            return sealedObject.getObject(cipher);
        } catch (ClassNotFoundException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
