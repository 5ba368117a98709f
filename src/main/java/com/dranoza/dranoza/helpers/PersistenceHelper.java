/*
 * Stores values in one of two ways: as JSON strings in shared preferences, through the injected
 * provider and Gson, or as Java-serialised objects in app-private files. Key-based values are
 * written with saveEntry and read with readEntry, readBooleanEntry or readList. The file methods
 * take a Context and a file name on each call. The injected fields must be set before use, because
 * every preference method fetches preferences from the provider and readFromFile logs through the
 * logging helper.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dranoza.dranoza.shared.SharedPreferencesProvider;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

public class PersistenceHelper {

    @Inject SharedPreferencesProvider preferencesProvider;
    @Inject LoggingHelper loggingHelper;

    public PersistenceHelper() {

    }

    public void saveEntry(String key, Serializable obj) {
        saveObject(key, obj);
    }

    /**
     * A list is stored as one JSON array under the key; read it back with readList and a full
     * generic Type, since a Class cannot carry the element type.
     */
    public <T extends Serializable> void saveEntry(String key, List<T> objList) {
        saveObject(key, objList);
    }

    public void saveToFile(Context context, Serializable obj, String fileName) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name.
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.close();
        } finally {
            fos.close();
        }
    }

    public void removeFile(Context context, final String objId) {
        context.deleteFile(objId);
    }

    public <T extends Serializable> T readFromFile(Context context, String fileName) throws IOException {
        FileInputStream fis = context.openFileInput(fileName);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            // An I/O failure propagates to the caller, while a missing class is logged and yields
            // null; the finally block closes the stream on every path.
            return (T) ois.readObject();
        } catch (ClassNotFoundException e) {
            loggingHelper.logException(e);
        } finally {
            fis.close();
        }
        return null;
    }

    public boolean readBooleanEntry(String key) {
        Boolean value = readEntry(key, Boolean.class);
        // A missing key reads as false.
        return value != null && value;
    }

    public <T extends Serializable> T readEntry(String key, Class<T> clazz) {
        SharedPreferences preferences = getPreferences();

        // A missing key returns null without calling Gson.
        if (preferences.contains(key)) {
            String json = preferences.getString(key, null);
            Gson gson = new Gson();
            return GsonInstrumentation.fromJson(gson, json, clazz);
        }

        return null;
    }

    public <T extends Serializable> List<T> readList(String key, Type typeOfT) {
        SharedPreferences preferences = getPreferences();

        // Unlike readEntry there is no contains check, so a missing key hands a null string to the
        // JSON parser.
        String json = preferences.getString(key, null);
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, json, typeOfT);
    }

    public void deleteEntry(String key) {
        SharedPreferences preferences = getPreferences();

        preferences
                .edit()
                .remove(key)
                .apply();
    }

    private SharedPreferences getPreferences() {
        return preferencesProvider.getSharedPreferences();
    }

    private void saveObject(String key, Object obj) {
        SharedPreferences preferences = getPreferences();

        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = GsonInstrumentation.toJson(gson, obj);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after a save sees the new value.
        editor.putString(key, json).apply();
    }

}
