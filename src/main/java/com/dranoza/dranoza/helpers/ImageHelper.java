/*
 * Loads images into views through one Picasso instance, builds inline text icons, and prepares
 * photos for saving. In transformAndSave, getScaleFactor reads only the image bounds,
 * getScaledImage decodes a downsampled bitmap, rotateBitmap turns it, and ImageFileHelper writes
 * it as a JPEG temp file. getRotation converts EXIF orientation into the degrees that rotateBitmap
 * and loadImageFromUri take. Streams come from the ContentResolver, so URIs may use the content or
 * file scheme.
 */
package com.dranoza.dranoza.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.support.v4.content.ContextCompat;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;
import com.dranoza.dranoza.shared.PicassoFactory;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageHelper {

    private final Context context;
    private final Picasso picasso;
    private final ImageFileHelper imageFileHelper;

    @Inject
    public ImageHelper(@ForApplication Context context,
                       PicassoFactory picassoFactory,
                       ImageFileHelper imageFileHelper) {
        this.context = context;
        // The Picasso instance is created once here and reused by every load call.
        this.picasso = picassoFactory.createInstance();
        this.imageFileHelper = imageFileHelper;
    }

    public void loadImage(@NonNull ImageView imageView, String imageUrl, int placeholderDrawableId) {
        // A null or blank URL shows the placeholder directly, without starting a request.
        if (isUrlEmpty(imageUrl)) {
            imageView.setImageResource(placeholderDrawableId);
        } else {
            picasso.load(imageUrl)
                    .placeholder(placeholderDrawableId)
                    .into(imageView);
        }
    }

    public void loadImage(@NonNull ImageView imageView, String imageUrl) {
        // Without a placeholder, a null or blank URL leaves the view showing whatever it already
        // had.
        if (!isUrlEmpty(imageUrl)) {
            picasso.load(imageUrl)
                    .into(imageView);
        }
    }

    public ImageSpan getImageSpan(@DrawableRes int imageRes) {
        final Drawable drawable = ContextCompat.getDrawable(context, imageRes);
        // ImageSpan draws the drawable inside its bounds, so the bounds are set to its intrinsic
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    public File transformAndSave(@NonNull Uri uri, final int size, final float rotation,
                                 final int compression, final String imageTempFilePrefix)
            throws IOException {
        // Downsampling runs before rotation, so the matrix works on the smaller bitmap. The result
        // can still be larger than size, as explained at getScaledImage.
        Bitmap scaled = getResizedImage(uri, size);
        Bitmap scaledRotated = rotateBitmap(scaled, rotation);
        return imageFileHelper.saveCompressedImage(scaledRotated, compression, imageTempFilePrefix);
    }

    public void removeFile(@NonNull Uri imageUri) {
        final ContentResolver contentResolver = context.getContentResolver();
        // Deletion goes through the ContentResolver, so the URI must belong to a provider that
        // supports delete.
        contentResolver.delete(imageUri, null, null);
    }

    public Uri getSharableImageFileUri(String imageTempFilePrefix) throws IOException {
        return imageFileHelper.getSharableImageFileUri(imageTempFilePrefix);
    }

    public void loadImageFromFile(@NonNull ImageView imageView, @Nullable File imageFile,
                                  int targetWidth, int targetHeight) {
        // A null file skips the request and leaves the view unchanged.
        if (imageFile != null) {
            picasso
                    .load(imageFile)
                    .resize(targetWidth, targetHeight)
                    .into(imageView);
        }
    }

    void loadImageFromUri(@NonNull ImageView imageView, @Nullable Uri imageUri, int targetWidth,
                          int targetHeight, float rotation) {
        // A null URI does nothing. rotation is in degrees, such as the value returned by
        // getRotation.
        if (imageUri != null) {
            picasso
                    .load(imageUri)
                    .resize(targetWidth, targetHeight)
                    .rotate(rotation)
                    .into(imageView);
        }
    }

    Bitmap rotateBitmap(final Bitmap srcBitmap, final float rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // With filter set to false, pixels are not smoothed while rotating. For 90 or 270 degrees,
        // the result's width and height are swapped.
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                srcBitmap.getHeight(), matrix, false);
    }

    Bitmap getResizedImage(final Uri uri, final int desireBoundingBox) throws IOException {
        int scaleFactor = getScaleFactor(uri, desireBoundingBox);
        return getScaledImage(uri, scaleFactor);
    }

    int getScaleFactor(final Uri uri, final int desiredBoundingBox) throws IOException {
        int scaleFactor = 1;
        try (final InputStream input = openImage(uri)) {
            //Decode image bounds
            BitmapFactory.Options optionsBounds = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the decode returns no bitmap and only fills outWidth
            // and outHeight. Both are -1 if the stream cannot be decoded, which leaves the factor
            // at 1.
            optionsBounds.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeStream(input, null, optionsBounds);
            // The longer side sets the factor by integer division, and a square image uses the
            // width. A 4000x3000 image with a box of 1000 gives 4, and an image already inside the
            // box keeps 1. desiredBoundingBox must be positive, since it is a divisor.
            if (optionsBounds.outHeight > optionsBounds.outWidth) {
                if (optionsBounds.outHeight > desiredBoundingBox) {
                    scaleFactor = optionsBounds.outHeight / desiredBoundingBox;
                }
            } else {
                if (optionsBounds.outWidth > desiredBoundingBox) {
                    scaleFactor = optionsBounds.outWidth / desiredBoundingBox;
                }
            }
        }
        return scaleFactor;
    }

    Bitmap getScaledImage(final Uri uri, final int scaleFactor) throws IOException {
        // A fresh stream is opened because the bounds pass in getScaleFactor consumed and closed
        // the first one.
        try (final InputStream input = openImage(uri)) {
            //Decode image with scale factor
            BitmapFactory.Options optionsScale = new BitmapFactory.Options();
            // The decoder rounds inSampleSize down to a power of two. A 3500-pixel side with a box
            // of 1000 gives a factor of 3, which decodes at 1/2 to 1750 pixels, larger than the
            // box.
            optionsScale.inSampleSize = scaleFactor;

            return BitmapFactoryInstrumentation.decodeStream(input, null, optionsScale);
        }
    }

    /**
     * Uses the Context passed in rather than the injected one. A null stream returns 0.
     */
    float getRotation(Context context, Uri imagePath) throws IOException {
        int rotation = 0;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(imagePath);
            if (inputStream != null) {
                ExifInterface exifInterface = new ExifInterface(inputStream);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    // Mirrored, transposed and unknown orientations give 0 degrees.
                    default:
                        break;
                }
            }
            return rotation;
        } finally {
            // Failures while closing the stream are ignored
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private InputStream openImage(Uri imagePath) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(imagePath);
    }

    private boolean isUrlEmpty(@Nullable String imageUrl) {
        // trim makes whitespace-only URLs count as empty.
        return imageUrl == null || imageUrl.trim().isEmpty();
    }

}
