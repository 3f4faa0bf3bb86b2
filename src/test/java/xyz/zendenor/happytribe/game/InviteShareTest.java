/*
 * Runs the invite sheet's save and QQ share from the game tab. The Robolectric content resolver's
 * media insert at id 1 is pointed at an in-memory stream, so the saved picture's bytes can be read
 * back. The picture is decoded with ZXing and its QR text must equal the invite route followed by
 * the user's invite code. Saving must leave the share task undone, while a QQ share makes it
 * claimable.
 */
package xyz.zendenor.happytribe.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

import app.helper.AppDataCache;
import app.http.request.H5CacheManager;
import xyz.zendenor.happytribe.ui.dialog.ShareDialog;

/** The invite sheet saves the invite picture with the invite link's QR code and shares it to QQ. */
public class InviteShareTest extends GameTabTestBase {

    @Test
    public void savesTheInvitePictureWithItsQrCodeAndSharesToQq() throws Exception {
        openGameTab();
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The test expects the saved picture's insert to land on id 1, the uri registered below.
        shadowOf(host.top().getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(host.top().getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);

        tapTask("分享好友");
        dialog(ShareDialog.class);
        assertTrue(host.tap("保存图片"));
        await("the saved toast", () -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The picture in the album carries a QR code of the invite link with the user's code.
        String link = H5CacheManager.getInstance().getRouteUrl("app_invite")
                + "?inviteCode=" + AppDataCache.getInstance().getExclusiveInviteCode();
        // If no code is found, ZXing's decode throws and fails the test rather than returning a
        // mismatch.
        assertEquals(link, readQrCode(album.toByteArray()));
        // Saving is no share: the task still waits for one.
        assertEquals("去完成", taskButton("分享好友"));

        tapTask("分享好友");
        assertTrue(host.tap("QQ好友"));
        awaitTaskButton("分享好友", "领取");
    }

    /**
     * Decodes the bytes into a bitmap and copies its ARGB pixels row by row, with a stride equal
     * to the width, for RGBLuminanceSource. ZXing then searches them for a code in any format it
     * supports.
     */
    private static String readQrCode(byte[] jpeg) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a more thorough search. The character set makes the link's
        // bytes decode as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels))), hints).getText();
    }
}
