package com.yc.elefit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps objects across restarts: each value is Java-serialised and stored as Base64 text under its key
 * in one SharedPreferences file. A null value removes the key.
 */
public class SaveObjectUtils {
    private static SharedPreferences preferences = null;

    private SaveObjectUtils() {
    }

    public static void init(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void setObject(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            LogUtil.e("SaveObjectUtils.setObject " + key + ": " + e);
        }
    }

    /**
     * @return the stored object, or null when the key is absent or its value can't be read
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<T> cls) {
        String text = preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            return (T) in.readObject();
        } catch (Exception e) {
            LogUtil.e("SaveObjectUtils.getObject " + key + ": " + e);
            return null;
        }
    }
}
