/*
 * Creates uniquely named JPEG files in the app's external pictures directory. Such a file is
 * either handed out as a FileProvider content URI or filled with a compressed bitmap, and both
 * paths go through createImageFile.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class ImageFileHelper {
    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
     * authority shares the directory that createImageFile writes to.
     */
    private static final String AUTHORITY = "com.zc.avancar.fileprovider";
    private final Context context;

    @Inject
    public ImageFileHelper(@ForApplication Context context) {
        this.context = context;
    }

    Uri getSharableImageFileUri(final String prefix) throws IOException {
        File imageFile = createImageFile(prefix);
        return FileProvider.getUriForFile(context, AUTHORITY, imageFile);
    }

    File saveCompressedImage(final Bitmap scaledRotatedBitmap, final int compression, final String prefix)
            throws IOException {
        File file = createImageFile(prefix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compression is the JPEG quality from 0 to 100. Try-with-resources closes the stream
            // before the file reaches the caller.
            scaledRotatedBitmap.compress(Bitmap.CompressFormat.JPEG, compression, out);
            return file;
        }
    }

    private File createImageFile(final String prefix) throws IOException {
        // File.createTempFile rejects prefixes shorter than three characters, so a null or short
        // prefix such as "ab" is replaced by the default.
        final String safePrefix = isPrefixUsable(prefix) ? prefix : "dranoza";
        return File.createTempFile(safePrefix, ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    private boolean isPrefixUsable(final String prefix) {
        return prefix != null && prefix.length() >= 3;
    }
}
