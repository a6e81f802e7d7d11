/*
 * Converts a Bitmap to Base64 JPEG text and back, so an image can be saved as a String value;
 * BitMapToString produces the text that StringToBitMap reads.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Photos are stored in MyPrafrance as Base64 text of a JPEG.
 */
public class ImageConverter {

    public ImageConverter(Context context) {
    }

    /** Null when the text is not an image. */
    public Bitmap StringToBitMap(String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and bad Base64 throws,
            // so both cases end in null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; each save-and-reload cycle recompresses, so repeated round trips lose
        // a little more detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
