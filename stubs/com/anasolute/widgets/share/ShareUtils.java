// Stand-in for the maker's ShareUtils widget (com.anasolute.widgets.share): screenshot a view
// and share it.
package com.anasolute.widgets.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class ShareUtils {

    private static final String SHARE_FILE_NAME = "share.png";

    private ShareUtils() {
    }

    /**
     * Draws the view into a bitmap of its size; a view not laid out yet gives a 1x1 bitmap.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the image as share.png in the cache directory and starts a chooser for an
     * ACTION_SEND of type image/png carrying the text and the file. A failed write throws
     * UncheckedIOException.
     */
    public static void shareImage(Activity activity, Bitmap bitmap, String text) {
        File file = new File(activity.getCacheDir(), SHARE_FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
