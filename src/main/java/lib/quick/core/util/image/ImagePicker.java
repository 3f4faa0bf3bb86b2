package lib.quick.core.util.image;

import android.content.Intent;

/**
 * Picking a picture from the device's gallery.
 */
public class ImagePicker {

    /**
     * An intent that lets the user pick one image; the result's data is the image's Uri.
     */
    public static Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }
}
