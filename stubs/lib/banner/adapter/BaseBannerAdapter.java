package lib.banner.adapter;

import android.view.View;

import cn.third.verticalbannerview.VerticalBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vertical banner's adapter (the VerticalBannerView library, not served here):
 * holds the items, makes one item view and fills it with an item. Setting new data restarts the
 * banner it is attached to from the first item.
 */
public abstract class BaseBannerAdapter<T> {
    private List<T> data;
    private VerticalBannerView bannerView;

    public BaseBannerAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (bannerView != null) {
            bannerView.setAdapter(this);
        }
    }

    public abstract View onCreateView(VerticalBannerView parent);

    public abstract void onBindView(View view, T item);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setBannerView(VerticalBannerView bannerView) {
        this.bannerView = bannerView;
    }
}
