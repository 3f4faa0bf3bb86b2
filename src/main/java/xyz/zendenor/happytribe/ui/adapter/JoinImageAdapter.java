/*
 * Lists up to three image file paths in rows from item_join_image. Each row either shows a decoded
 * image with a close button when its path is non-empty, or only an add button when the path is
 * empty or null. A close click is sent through the adapter's callback holder with that row's path
 * and position, leaving removal to the owning screen.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import base.library.core.util.bitmap.BitmapUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;

public class JoinImageAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public int getItemCount() {
        // At most three images are shown
        int size = super.getItemCount();
        // Example: with four paths only three rows are shown, and with one path one row is shown.
        // Any entry past the third is kept in the data but never bound.
        if (size >= 3) {
            return 3;
        } else {
            return size;
        }
    }

    @Override
    public BaseRecyclerViewHolder<String> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new JoinImageViewHolder(parent, R.layout.item_join_image);
    }

    /**
     * Does nothing here; row contents are set in the holder's bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<String> holder, String item, int position) {

    }

    public static class JoinImageViewHolder extends
            BaseRecyclerViewHolder<String> {

        public ImageView imageView;

        public ImageView addView;

        public ImageView closeView;

        public JoinImageViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void findViews() {

            imageView = (ImageView) findView(R.id.iv_image);

            addView = (ImageView) findView(R.id.iv_add);

            closeView = (ImageView) findView(R.id.iv_close);

        }

        @Override
        public void bindData(final String item, final int position) {

            // Both null and "" count as empty here, and either one shows the add placeholder
            // instead of an image.
            final boolean isExist = !TextUtils.isEmpty(item);

            ActivityBarHelper.setVisible(closeView, isExist);
            ActivityBarHelper.setVisible(imageView, isExist);
            ActivityBarHelper.setVisible(addView, !isExist);
            if (isExist) {
                // Decoding runs on the calling thread at every bind. A null result skips
                // setImageBitmap, so the view keeps the bitmap it last showed.
                Bitmap bitmap = BitmapUtil.decodeFile(item);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
            // Set again at every bind so the click reports this row's current item and position.
            // It is attached even when the close button is hidden.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().getCallbackHolder().dispatchClick(v, item, position);
                }
            });

        }

    }

}
