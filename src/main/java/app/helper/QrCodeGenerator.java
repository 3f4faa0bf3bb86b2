/*
 * Encodes a string as a square QR code with ZXing and paints it into an ARGB_8888 bitmap of the
 * requested side. Each matrix cell becomes one pixel: black for a set module, white otherwise.
 * Returns null when ZXing throws WriterException for the text.
 */
package app.helper;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {

     /**
      * 创建二维码
      */
     public static Bitmap generate(String url, int qrCodeSide) {
          try {
               Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
               // UTF-8 keeps non-ASCII text intact, and level Q recovers about a quarter of
               // damaged codewords. Margin 0 drops the quiet zone, so the code fills the bitmap
               // edge to edge.
               hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
               hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
               hst.put(EncodeHintType.MARGIN, 0);

               BitMatrix bm = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrCodeSide,
                               qrCodeSide, hst);
               // The buffer is row-major: cell (x, y) goes to index y * side + x. For example,
               // with side 200 the cell (3, 2) lands at index 403.
               int[] pixels = new int[qrCodeSide * qrCodeSide];
               // 下面这里按照二维码的算法，逐个生成二维码的图片，
               // 两个for循环是图片横列扫描的结果
               for (int y = 0; y < qrCodeSide; y++) {
                    for (int x = 0; x < qrCodeSide; x++) {
                         if (bm.get(x, y)) {
                              pixels[y * qrCodeSide + x] = 0xff000000;
                         } else {
                              pixels[y * qrCodeSide + x] = 0xffffffff;
                         }
                    }
               }

               Bitmap bitmap = Bitmap.createBitmap(qrCodeSide, qrCodeSide, Bitmap.Config.ARGB_8888);
               // Offset 0 and a stride of qrCodeSide match the row-major layout filled above.
               bitmap.setPixels(pixels, 0, qrCodeSide, 0, 0, qrCodeSide, qrCodeSide);
               return bitmap;
          } catch (WriterException e) {
               e.printStackTrace();
          }
          return null;
     }

}
