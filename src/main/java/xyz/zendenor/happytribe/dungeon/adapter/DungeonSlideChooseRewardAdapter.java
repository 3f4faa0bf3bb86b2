/*
 * Feeds a horizontally scrolled strip of reward previews whose item width is 28% of the screen
 * width. When the adapter is attached it keeps the RecyclerView and works out itemWidth from the
 * hosting Activity's display, falling back to the display metrics. onCreateItemHolder then fixes
 * each inflated item to that width. Tapping an item's background smooth-scrolls the list to that
 * item, and setSelected lets a caller mark a holder's background as selected. Selection runs in
 * single mode.
 */
package xyz.zendenor.happytribe.dungeon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoHeightImageView;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.dungeon.model.ChooseAwardPreviewVo;

/**
 * 地牢矿场可选奖励滑动适配器
 */
public class DungeonSlideChooseRewardAdapter extends BaseRecyclerAdapter<ChooseAwardPreviewVo> {



    /**
     * Set only in onAttachedToRecyclerView and used by holder clicks, so it is null until the
     * adapter is attached.
     */
    @Nullable
    public RecyclerView recyclerView;

    @Nullable
    public static Activity getActivity(@NonNull Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    @Nullable
    public static Activity unwrapActivity(@NonNull Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (!(context instanceof Activity)) {
            return null;
        }

        return (Activity) context;
    }


    /**
     * Pixel width given to every item view; it is 0 until the adapter is attached.
     */
    public int itemWidth;


    public DungeonSlideChooseRewardAdapter() {
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE);
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;


        Activity activity = getActivity(recyclerView.getContext());
        if (activity != null) {
            Point point = new Point();
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getSize(point);

            // The display width is multiplied by 0.28 and rounded; for example, 1080 px gives
            // 302.4, which rounds to 302.
            itemWidth = Math.round(point.x * 0.28f);
        } else {
            // Used when no Activity can be found in the RecyclerView's context chain.
            itemWidth = Math.round(getContext().getResources().getDisplayMetrics().widthPixels * 0.28f);
        }

    }

    @Override
    public BaseRecyclerViewHolder<ChooseAwardPreviewVo> onCreateItemHolder(ViewGroup parent, int viewType) {
       // The view is inflated with the parent but not attached, and its layout params are then
       // replaced so that the width is exactly itemWidth and the height wraps its content.
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dungeon_slide_choose_reward, parent, false);

       ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
       view.setLayoutParams(layoutParams);

       return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<ChooseAwardPreviewVo> holder, ChooseAwardPreviewVo model, int position) {

    }


    /**
     * This is an inner class rather than static so it can reach the adapter's recyclerView on
     * click.
     */
    public final class ViewHolder extends BaseRecyclerViewHolder<ChooseAwardPreviewVo> implements View.OnClickListener {

        public XMAutoHeightImageView background;
        public ImageView image;
        public TextView nameText;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
            image = (ImageView) findView(R.id.iv_image);
            background = (XMAutoHeightImageView) findView(R.id.iv_bg);
            nameText = (TextView) findView(R.id.tv_name);

            // Only taps on the background trigger scrolling; the rest of the item does not listen.
            background.setOnClickListener(this);
        }

        @Override
        public void bindData(ChooseAwardPreviewVo model, int position) {
            Activity activity = getActivity(itemView.getContext());
            // Binding is skipped while the hosting Activity is missing or destroyed, so the image
            // load is not started; in that case the name is not set either.
            if (activity == null || activity.isDestroyed()) {
                return;
            }

            ImageLoader.loadImageNoPlaceholder(image.getContext(), model.getImage(), image);

            nameText.setText(model.getName());
        }

        public void setSelected(boolean selected) {
            background.setSelected(selected);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is returned while the holder is not bound to an adapter position, for
            // example during removal, so there is nothing to scroll to.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            recyclerView.smoothScrollToPosition(position);
        }
    }

}
