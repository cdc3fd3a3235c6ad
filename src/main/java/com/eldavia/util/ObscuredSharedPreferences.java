/*
 * Wraps an Android SharedPreferences so that each key and value is AES-encrypted and
 * Base64-encoded on write, and decoded on read. Booleans and numbers are stored as their text
 * form, and the typed getters parse them back. Writes go through the inner Editor, which holds
 * changes until apply. All encryption runs through crypt, using one key derived at construction
 * from the package name.
 */
package com.eldavia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

//
// Shared preferences whose keys and values are stored obscured (AES, Base64),
// never as plain text in the preferences file, and read back as they were.
public class ObscuredSharedPreferences {

    private final SharedPreferences mPrefs;
    private final SecretKeySpec mKey;

    private ObscuredSharedPreferences(Context context, SharedPreferences prefs) {
        mPrefs = prefs;
        try {
            byte[] seed = MessageDigest.getInstance("SHA-256")
                    .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            // The first 16 of SHA-256's 32 bytes make an AES-128 key. A given package name always
            // gives the same key, so entries written earlier stay readable.
            mKey = new SecretKeySpec(seed, 0, 16, "AES");
        }
        catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ObscuredSharedPreferences getPrefs(Context context, String name, int mode) {
        return new ObscuredSharedPreferences(context, context.getSharedPreferences(name, mode));
    }

    public String getString(String key, String defValue) {
        // This lookup works because ECB encryption with a fixed key is deterministic: the same
        // plain key always encrypts to the same stored name.
        String value = mPrefs.getString(encrypt(key), null);
        return value == null ? defValue : decrypt(value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return Boolean.parseBoolean(getString(key, Boolean.toString(defValue)));
    }

    public long getLong(String key, long defValue) {
        // The default is turned into text and parsed back. A stored entry that is not a number
        // throws NumberFormatException.
        return Long.parseLong(getString(key, Long.toString(defValue)));
    }

    public int getInt(String key, int defValue) {
        return Integer.parseInt(getString(key, Integer.toString(defValue)));
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {
        /**
         * Each edit() call creates a new underlying editor, and nothing is stored until apply.
         */
        private final SharedPreferences.Editor mEditor = mPrefs.edit();

        public Editor putString(String key, String value) {
            mEditor.putString(encrypt(key), encrypt(value));
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            return putString(key, Boolean.toString(value));
        }

        public Editor putLong(String key, long value) {
            return putString(key, Long.toString(value));
        }

        public Editor putInt(String key, int value) {
            return putString(key, Integer.toString(value));
        }

        public void apply() {
            mEditor.apply();
        }
    }

    private String encrypt(String value) {
        // NO_WRAP keeps the text on one line, and it has to match the flag decrypt decodes with.
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private String decrypt(String value) {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private byte[] crypt(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, mKey);
            return cipher.doFinal(input);
        }
        catch (GeneralSecurityException e) {
            // Cipher failures, such as a stored value that does not decrypt with this key, come
            // out as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
