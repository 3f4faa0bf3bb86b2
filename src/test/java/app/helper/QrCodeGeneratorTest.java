/*
 * Encodes a link with a non-ASCII query into a 240-pixel bitmap with QrCodeGenerator. It decodes
 * the picture again with ZXing's QRCodeReader and expects the same text back.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QrCodeGeneratorTest {

    /** The invite picture's QR code reads back as the invite link. */
    @Test
    public void inviteLinkQrCodeDecodesBackToTheLink() throws Exception {
        String link = "https://api.service.example/invite?code=AB12CD&name=部落";
        int side = 240;
        Bitmap bitmap = QrCodeGenerator.generate(link, side);
        assertNotNull(bitmap);
        // Only the width is checked against the requested side.
        assertEquals(side, bitmap.getWidth());

        // The code is drawn without a quiet zone; a reader needs one, so pad it with white.
        int pad = 40, padded = side + 2 * pad;
        // padded is 240 + 2 × 40 = 320, so the buffer holds 102,400 pixels, all filled white
        // first.
        int[] pixels = new int[padded * padded];
        java.util.Arrays.fill(pixels, 0xffffffff);
        int[] row = new int[side];
        for (int y = 0; y < side; y++) {
            bitmap.getPixels(row, 0, side, 0, y, side, 1);
            // Row y goes to offset (y + 40) × 320 + 40; row 0 starts at index 12,840, which leaves
            // a 40-pixel white border on every side.
            System.arraycopy(row, 0, pixels, (y + pad) * padded + pad, side);
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(padded, padded, pixels)));
        // The utf-8 character set hint lets the Chinese characters in the link decode correctly.
        String text = new QRCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "utf-8")).getText();
        assertEquals(link, text);
    }
}
