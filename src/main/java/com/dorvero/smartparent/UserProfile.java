/*
 * A profile editor whose storage keys come from nameKey() and photoKey(), so a subclass can reuse
 * the screen for other records. The stored name and photo fill the form when it opens. A gallery
 * result is scaled into picked. Save writes the name and, only when a new photo was chosen, that
 * photo encoded as a string.
 */
package com.dorvero.smartparent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.InputStream;

import utils.ImageConverter;
import utils.MyPrafrance;
import utils.ToastClass;

/**
 * The user's name ("name") and photo ("userpic"), which the drawer headers show. The photo is
 * picked from the phone's gallery.
 */
public class UserProfile extends BarActivity {
    /**
     * The request code that matches the gallery pick to its result.
     */
    private static final int PICK_PHOTO = 21;
    private MyPrafrance pref;
    private ImageView photo;
    /**
     * The photo chosen during this visit: null until a pick succeeds, and written only on Save.
     */
    private Bitmap picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = new MyPrafrance(this);
        final EditText name = (EditText) findViewById(R.id.profileName);
        photo = (ImageView) findViewById(R.id.profileImage);
        // The code treats "NA" as nothing stored, and leaves the field empty in that case.
        if (!pref.getStringData(nameKey()).equals("NA"))
            name.setText(pref.getStringData(nameKey()));
        Bitmap stored = new ImageConverter(this).StringToBitMap(pref.getStringData(photoKey()));
        // A null result leaves the layout's default image in place.
        if (stored != null)
            photo.setImageBitmap(stored);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.profileSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = name.getText().toString().trim();
                // An empty or blank name stops the save, and nothing is written, the photo
                // included.
                if (TextUtils.isEmpty(text)) {
                    ToastClass.showToast(UserProfile.this, "Please enter a name");
                    return;
                }
                pref.storeStringData(nameKey(), text);
                // Without a new pick, the stored photo stays as it was.
                if (picked != null)
                    pref.storeStringData(photoKey(), new ImageConverter(UserProfile.this).BitMapToString(picked));
                ToastClass.showToast(UserProfile.this, "Profile saved");
                finish();
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.profile;
    }

    protected String nameKey() {
        return "name";
    }

    protected String photoKey() {
        return "userpic";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a URI are all ignored.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                // Stored as text, so the photo is kept small.
                float scale = Math.min(1f, 300f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                // The scale caps the longer side at 300 and never enlarges: 1200x800 gives 0.25
                // and so 300x200, while 200x100 stays as it is.
                picked = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                photo.setImageBitmap(picked);
            }
        } catch (Exception e) {
            // Any failure to open or decode the stream ends here, and an earlier pick is kept.
            ToastClass.showToast(this, "Unable to read the photo");
        }
    }
}
