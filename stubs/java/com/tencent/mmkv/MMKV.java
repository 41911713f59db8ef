/*
 * Stand-in for MMKV (com.tencent:mmkv). The served AAR stores through a native library built only
 * for Android devices, which can't load here. This keeps the members the app calls: a named store
 * under a root folder, holding Parcelable values by key, kept in memory and written through to one
 * file per store.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each store keeps its values as marshalled Parcel bytes in an ordered map that is read once from
 * the store's file when the store is made, and stores are shared per absolute path.
 */
public class MMKV {
    private static String sRootDir;
    private static final Map<String, MMKV> INSTANCES = new LinkedHashMap<>();

    private final File file;
    private final LinkedHashMap<String, byte[]> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /**
     * The default root folder (files/mmkv of the app); returns it.
     */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        sRootDir = dir.getAbsolutePath();
        return sRootDir;
    }

    /**
     * Null before initialize.
     */
    public static synchronized String getRootDir() {
        return sRootDir;
    }

    /**
     * Unlike MMKV, which throws IllegalStateException when initialize has not run, this stub opens
     * a store under any root path without it.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, String rootPath) {
        File file = new File(rootPath, mmapID);
        String key = file.getAbsolutePath();
        MMKV mmkv = INSTANCES.get(key);
        if (mmkv == null) {
            mmkv = new MMKV(file);
            INSTANCES.put(key, mmkv);
        }
        return mmkv;
    }

    public synchronized boolean encode(String key, Parcelable value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            values.remove(key);
            return save();
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            values.put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
        return save();
    }

    /**
     * Null when the key is absent or the stored bytes don't make a T.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = key != null ? values.get(key) : null;
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public synchronized String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public synchronized void remove(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                values.put(key, bytes);
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    /**
     * Each change rewrites the whole file in this stub's own format, unlike MMKV, which writes to
     * a memory-mapped file.
     */
    private boolean save() {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(values.size());
            for (Map.Entry<String, byte[]> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeInt(entry.getValue().length);
                out.write(entry.getValue());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
