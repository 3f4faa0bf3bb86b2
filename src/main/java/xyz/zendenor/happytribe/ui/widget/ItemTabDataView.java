/*
 * A clickable row with a title, a content text and a trailing more icon, inflated into itself from
 * include_item_tab_data. Both constructors inflate the layout and look up the views, so the
 * setters and getters work right after construction. Only taps on the item_view child reach the
 * ItemClickListener.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.zendenor.happytribe.R;

@SuppressLint("NewApi")
public class ItemTabDataView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from the constructor for the inflation in initViews.
     */
    public final Context context;
    public ItemClickListener listener;
    public TextView contentView;
    public TextView titleView;
    public ImageView moreIcon;
    public View rootView;

    public ItemTabDataView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ItemTabDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setDelegate(ItemClickListener listener) {
        this.listener = listener;
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout and returns this view, so the
        // lookups search the newly added children.
        rootView = inflater.inflate(R.layout.include_item_tab_data, this);
        titleView = rootView.findViewById(R.id.tv_name);
        contentView = rootView.findViewById(R.id.tv_desc);
        moreIcon = rootView.findViewById(R.id.iv_more);
        View itemView = rootView.findViewById(R.id.item_view);
        itemView.setOnClickListener(this);
    }

    public String getContentText() {
        return contentView.getText().toString();
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored, and nothing happens while no listener is set.
        if (view.getId() == R.id.item_view) {
            if (listener != null) {
                listener.onItemClick();
            }
        }
    }

    public void setContentText(CharSequence contentText) {
        contentView.setText(contentText);
        // Setting content always shows the content view, even if it was hidden.
        contentView.setVisibility(VISIBLE);
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setMoreVisibility(boolean visible) {
        if (visible) {
            moreIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the row's text does not shift when the icon is
            // hidden.
            moreIcon.setVisibility(INVISIBLE);
        }
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public interface ItemClickListener {
        void onItemClick();
    }
}
