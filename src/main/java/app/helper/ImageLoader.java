/*
 * Glide helpers that load a URL into an ImageView; they differ only in their placeholder and error
 * images. Each helper skips the request when AppUtil.isDestroyed reports true for the context it
 * checks. Every request is tied to the view through Glide.with(imageView).
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.lanlelin.quicklibrary.tools.util.AppUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import xyz.zendenor.happytribe.R;

public class ImageLoader {
     /**
      * 图片显示默认方法
      *
      * @param context   ：当前使用的 context 对象
      * @param url       : 请求图片的 URL
      * @param imageView ：显示图片的 View
      */
     public static void loadImage(Context context, String url, final ImageView imageView) {
          // Only a placeholder is set here, with no separate error image.
          RequestOptions options = new RequestOptions();
          options.placeholder(R.mipmap.ic_launcher);

          if (!AppUtil.isDestroyed(context)) {
               Glide.with(imageView).load(url).apply(options).into(imageView);
          }
     }

     public static void loadAvatar(Context context, String url, ImageView imageView) {
          // A null or empty URL sets the default avatar directly and makes no Glide call. This
          // path runs even when the context check below would stop a load.
          if (TextUtils.isEmpty(url)) {
               imageView.setImageResource(R.mipmap.morentouxiang);
               return;
          }

          // The same drawable is used while loading and on failure, so a bad URL ends on the
          // default avatar.
          RequestOptions options = new RequestOptions()
                          .placeholder(R.mipmap.morentouxiang)
                          .error(R.mipmap.morentouxiang);
          if (!AppUtil.isDestroyed(context)) {
               Glide.with(imageView).load(url).apply(options).into(imageView);
          }
     }

     /**
      * The options are empty, so nothing is shown in the view while the image loads.
      */
     public static void loadImageNoPlaceholder(Context context, String url, final ImageView imageView) {
          RequestOptions options = new RequestOptions();
          if (!AppUtil.isDestroyed(context)) {
               Glide.with(imageView).load(url).apply(options).into(imageView);
          }
     }

     public static void loadImageWithOptions(String url, final ImageView imageView, RequestOptions options) {
          // Unlike the other methods, the destroyed check here uses the view's own context, not a
          // context passed in.
          if (AppUtil.isDestroyed(imageView.getContext())) {
               return;
          }

          Glide.with(imageView).load(url).apply(options).into(imageView);
     }
}
