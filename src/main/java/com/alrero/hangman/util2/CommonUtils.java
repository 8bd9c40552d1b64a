package com.alrero.hangman.util2;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alrero.hangman.database.GameDatabaseHelper;
import com.alrero.hangman.f.a.HangmanGameRound;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Stores a new, unplayed round for the word under the given id. Letters matching regex are
     * masked with "_"; hints and image index start at 0.
     */
    public static void insertGame(int id, String word, SQLiteDatabase db, String category, String regex) {
        HangmanGameRound round = new HangmanGameRound(id, word, category, regex);
        round.setHints(0);
        round.setImageIndex(0);
        GameDatabaseHelper.insertRound(round, db);
    }

    /**
     * Copies a bundled asset to destinationPath, replacing any file there. Errors are printed,
     * not thrown.
     */
    public static void copyAssetToCache(Context context, String assetName, String destinationPath) {
        File destination = new File(destinationPath);
        File parent = destination.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(destination)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a bundled asset to folder/fileName under the app's external files directory, or
     * under its internal files directory when there is no external storage. prefix is text
     * written before the asset's contents; an empty prefix writes the asset as it is.
     */
    public static void writeAssetToExternal(Activity activity, String assetName, String fileName, String folder, String prefix) {
        File root = activity.getExternalFilesDir(null);
        if (root == null) {
            root = activity.getFilesDir();
        }
        File directory = new File(root, folder);
        directory.mkdirs();
        try (InputStream in = activity.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(directory, fileName))) {
            if (prefix != null && !prefix.isEmpty()) {
                out.write(prefix.getBytes(StandardCharsets.UTF_8));
            }
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first entry equal to value ignoring case, or -1 if there is none.
     */
    public static int indexOfIgnoreCase(String value, String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (value.equalsIgnoreCase(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Deletes everything inside the cache directory, but keeps the directory itself.
     */
    public static void clearCache(Context context) {
        try {
            File[] files = context.getCacheDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
