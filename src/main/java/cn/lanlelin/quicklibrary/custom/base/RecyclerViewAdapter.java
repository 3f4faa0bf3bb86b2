/*
 * Base RecyclerView adapter that shows an optional header at position 0, then the rows of
 * dataList, then either a load-more footer or, when load-more is off, a single empty placeholder
 * row. getItemCount computes and caches itemCount and emptyShowing. getItemViewType,
 * refreshFootItem and the grid span lookup read those cached values, so they match the layout only
 * after getItemCount has run for the current data. Subclasses supply view types, holders and
 * binding through three abstract methods; getDataViewType and bindDataViewHolder receive positions
 * already shifted past the header. The footer's text and progress bar follow footState, which the
 * show methods set before redrawing the last row.
 */
package cn.lanlelin.quicklibrary.custom.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.R;

import common.core.support.util.image.AdUrlFactory;
import lib.quick.core.base.util.AppContext;
import core.app.common.ui.util.ThemeHelper;

import java.util.List;

/**
 * <p>描述：recyclerView的基类，兼容了header和不同item类型</p>
 * <p>描述：注意，如果外部只需要一种空布局或者加载更多布局，不需要多种不同类型的空布局或者加载更多布局，实现 createDataViewHolder 方法即可。不要实现 onCreateViewHolder</p>
 * <p>描述：注意：getDataViewType不可以返回本类内部使用的viewType值（180193688、180193689、180195328）</p>
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * 是否显示加载更多
     */
    public boolean loadMoreEnabled = true;
    /**
     * 用于加载更多
     */
    public FootClickListener footClickListener;
    /**
     * 数据为空时是否显示空布局
     */
    public boolean emptyEnabled = false;
    /**
     * 空布局是否显示了
     */
    public boolean emptyShowing = false;
    /**
     * 点击空状态图片的响应
     */
    public AdUrlFactory emptyListener;
    /**
     * 底部状态：180162560 加载更多，180162561 加载中，180162562 没有更多，180162563 显示提示文本
     */
    public int footState = 180162560;
    /**
     * 空图像资源id
     */
    public Integer emptyImageResId = null;
    /**
     * 底部提示文本
     */
    public String footText;
    /**
     * 空文本字符
     */
    public String emptyText;
    /**
     * 没有更多数据时的文本
     */
    public CharSequence notMoreText;

    /**
     * Filled lazily from the parent on the first onCreateViewHolder call if it is still null.
     */
    public Context context;

    /**
     * Raw list whose reference is stored as given; null counts as no rows, and also suppresses the
     * footer.
     */
    public List dataList;

    /**
     * When non-null it occupies position 0, and this same holder instance is returned for the
     * header view type.
     */
    public RecyclerView.ViewHolder headerHolder;

    /**
     * Cached by getItemCount and read by getItemViewType and refreshFootItem, so it is stale until
     * the next getItemCount call.
     */
    public int itemCount;

    /**
     * 列表是空的时候填充的viewType
     */
    private static final int EMPTY_VIEW_TYPE = 180195328;

    /**
     * Invoked on the first header bind and then cleared, so it fires at most once per assignment.
     */
    public HeaderBoundCallback headerCallback;

    public interface FootClickListener {
        void onFootClick();
    }

    /**
     * With load-more on and 5 items, the footer adds 1 to give 6, and a header makes 7. With
     * load-more off, empty enabled and 0 items, the empty row gives 1, and a header makes 2. A
     * null list with load-more on gives 0, then 1 if there is a header.
     */
    @Override
    public int getItemCount() {
        if (this.loadMoreEnabled) {
            itemCount = dataList != null ? dataList.size() + 1 : 0;
        } else {
            itemCount = dataList != null ? dataList.size() : 0;
        }

        // The empty row is only counted when load-more is disabled; otherwise emptyShowing is
        // reset to false.
        if (!this.loadMoreEnabled && emptyEnabled && itemCount == 0) {
            emptyShowing = true;
            itemCount = 1;
        } else {
            emptyShowing = false;
        }

        if (headerHolder != null) {
            itemCount++;
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int realPosition = getRealPosition(position);
        // The branch order matters: the header is checked first, then the empty row, which relies
        // on the emptyShowing and itemCount values cached by getItemCount.
        if (headerHolder != null && position == 0) {
            // header
            return 180193689;
        } else if (emptyEnabled && emptyShowing && ((headerHolder == null && itemCount == 1) || (headerHolder != null && itemCount == 2))) {
            return EMPTY_VIEW_TYPE;
        } else if (!this.loadMoreEnabled) {
            return getDataViewType(realPosition);
        } else if (position + 1 == itemCount) {
            // 180193688：加载更多底部
            return itemCount != 1 ? 180193688 : EMPTY_VIEW_TYPE;
        } else {
            return getDataViewType(realPosition);
        }
    }

    public final int getRealPosition(int position) {
        // Subtracts 1 when a header exists; position 0 would then map to -1, but the header
        // branches handle that position first.
        return headerHolder != null ? position - 1 : position;
    }

    /**
     * 描述：获取数据条目的类型
     *
     * @param position 位置
     * @return int
     */
    public abstract int getDataViewType(int position);

    /**
     * 描述：重置底部状态
     */
    public void resetFootState() {
        footState = 180162560;
        // Redraws every row, not just the footer, after returning to the load-more state.
        notifyDataSetChanged();
    }

    /**
     * 描述：显示下一页的数据时候，显示正在加载
     */
    public void showLoading() {
        footState = 180162561;
        refreshFootItem();
    }

    /**
     * 描述：底部显示指定的提示文本
     *
     * @param msg 提示文本
     */
    public void showFootMessage(String msg) {
        this.footText = msg;
        footState = 180162563;
        refreshFootItem();
    }

    /**
     * 描述：下一页的没有更多数据的时候需要显示
     *
     * @param productListId 底部文本
     */
    public void showNotMoreData(String productListId) {
        // The argument becomes the footer text. If it is empty, binding falls back to notMoreText
        // and then to the default string.
        this.footText = productListId;
        footState = 180162562;
        refreshFootItem();
    }

    /**
     * 描述：对数据进行设置
     *
     * @param data data
     */
    public void setData(List data) {
        // Keeps the given list reference and triggers a full redraw; counts are recomputed in the
        // next getItemCount call.
        this.dataList = data;
        notifyDataSetChanged();
    }

    /**
     * 描述：刷新底部条目
     */
    public void refreshFootItem() {
        // Uses the cached itemCount and does nothing when it is 0. The last row is the footer only
        // in load-more mode.
        if (itemCount > 0) {
            notifyItemChanged(itemCount - 1);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Footer and empty rows span the full grid width; every other row, including the
            // header, takes one span.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == 180193688 || viewType == EMPTY_VIEW_TYPE) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 180193689) {
            if (headerCallback != null) {
                headerCallback.onHeaderBound();
                headerCallback = null;
            }
        } else if (holder instanceof FootViewHolder) {
            // An unrecognized footState leaves the footer views exactly as they were last bound.
            switch (footState) {
                case 180162560:
                    ((FootViewHolder) holder).footTextView.setText(AppContext.getString(R.string.recycler_loading_more));
                    ((FootViewHolder) holder).footProgress.setVisibility(View.GONE);
                    break;
                case 180162561:
                    ((FootViewHolder) holder).footTextView.setText(AppContext.getString(R.string.recycler_loading));
                    ((FootViewHolder) holder).footProgress.setVisibility(View.VISIBLE);
                    break;
                case 180162562:
                    // Text precedence is footText, then notMoreText, then the default not-more
                    // string.
                    if (!TextUtils.isEmpty(footText)) {
                        ((FootViewHolder) holder).footTextView.setText(footText);
                    } else if (!TextUtils.isEmpty(notMoreText)) {
                        ((FootViewHolder) holder).footTextView.setText(notMoreText);
                    } else {
                        ((FootViewHolder) holder).footTextView.setText(AppContext.getString(R.string.recycler_not_more_data));
                    }
                    ((FootViewHolder) holder).footProgress.setVisibility(View.GONE);
                    break;
                case 180162563:
                    ((FootViewHolder) holder).footTextView.setText(footText);
                    ((FootViewHolder) holder).footProgress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof EmptyViewHolder) {
            if (!TextUtils.isEmpty(emptyText)) {
                ((EmptyViewHolder) holder).tipText.setText(emptyText);
            }
            // In light mode the app's light image is always used and emptyImageResId is ignored.
            // In dark mode a custom id wins over the default dark image.
            if (!ThemeHelper.isDarkMode()) {
                ((EmptyViewHolder) holder).tipImage.setImageResource(AppContext.lightEmptyImageResId);
            } else if (emptyImageResId != null) {
                ((EmptyViewHolder) holder).tipImage.setImageResource(emptyImageResId);
            } else {
                ((EmptyViewHolder) holder).tipImage.setImageResource(AppContext.darkEmptyImageResId);
            }
        } else {
            bindDataViewHolder(holder, getRealPosition(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (this.context == null) {
            this.context = parent.getContext();
        }
        switch (viewType) {
            case EMPTY_VIEW_TYPE:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
                return new EmptyViewHolder(emptyView);
            case 180193688:
                View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_default_footer, parent, false);
                return new FootViewHolder(footView);
            case 180193689:
                // Returns the existing header holder instead of inflating a view, so the header
                // view is created outside this adapter.
                return headerHolder;
            default:
                return createDataViewHolder(parent, viewType);
        }
    }

    /**
     * 描述：创建自带的非空布局、加载更多、header类型的viewholder
     *
     * @param parent   parent
     * @param viewType viewType
     * @return viewholder
     */
    public abstract RecyclerView.ViewHolder createDataViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 描述：这个方法与{@link androidx.recyclerview.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)} 对应
     *
     * @param holder   holder
     * @param position position
     */
    public abstract void bindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    public RecyclerViewAdapter() {
    }

    public RecyclerViewAdapter(List data) {
        this.dataList = data;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * An inner class, so the click reads emptyListener at click time; a listener set after the
     * holder was created still takes effect.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
            tipImage = (ImageView) itemView.findViewById(R.id.iv_tip);
            tipView = itemView.findViewById(R.id.view_tip);
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (emptyListener != null) {
                        emptyListener.onClick();
                    }
                }
            });
        }

        public final TextView tipText;
        public final ImageView tipImage;
        public final View tipView;
    }

    /**
     * The progress bar starts visible until the first bind applies footState; clicks read
     * footClickListener at click time.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
            footTextView = (TextView) itemView.findViewById(R.id.loadmore_default_footer_tv);
            footProgress = (ProgressBar) itemView.findViewById(R.id.loadmore_default_footer_progressbar);
            footProgress.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (footClickListener != null) {
                        footClickListener.onFootClick();
                    }
                }
            });
        }

        public final TextView footTextView;
        public final ProgressBar footProgress;
    }

    public interface HeaderBoundCallback {
        void onHeaderBound();
    }
}
