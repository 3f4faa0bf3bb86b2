/*
 * Shows the user's delivery addresses from AppDataCache in a list capped at three, and lets the
 * user add, edit or delete an address or toggle its default flag. onCreate inflates the layout
 * into a Views holder, wires the title bar, the adapter and both add buttons, then fills the list
 * from the cache. Later refreshes come through onMessageEvent when an AddressLoadedEvent arrives.
 * Row taps are routed by view id to the default toggle, the delete dialog or the edit screen.
 * Delete and default changes go to HappyTribeApi, and their callbacks update the adapter, the
 * cache and the event bus.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HappyTribeApi;
import app.helper.AppDataCache;
import app.helper.EventPoster;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.adapter.callback.ItemClickListener;
import com.ui.library.util.CollectionUtils;

import java.util.List;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.AddressLoadedEvent;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.model.AccountRedInfoVo;
import xyz.zendenor.happytribe.data.model.AddressInfoVo;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.adapter.AddressListAdapter;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

public class AddressListActivity extends BaseEventActivity {

    /**
     * View holder built in onCreate; every method that touches widgets reads them through it, so
     * those methods need onCreate to have run first.
     */
    public Views views;
    public AddressListAdapter addressAdapter;

    /** Opened from the exchange records' title bar (收货地址). */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressListActivity.class));
    }

    @Override
    public void onClick(View v) {
        // The add button over the list and the one in the empty layout both lead to the same limit
        // check; any other id goes to the base class handler.
        if (v.getId() == R.id.tv_operation || v.getId() == R.id.tv_operation_empty) {
            onAddAddressClicked();
        } else {
            super.onClick(v);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so that Views can look up every widget before setContentView
        // attaches the root.
        views = new Views(getLayoutInflater().inflate(R.layout.activity_address_list, null));
        setContentView(views.rootView);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);
        initViews();
        // loadAddressList only rereads the cache; this screen sends no request to fetch addresses.
        loadAddressList();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof AddressLoadedEvent) {
            refreshAddressList();
        }
    }

    /**
     * Creates the adapter once and registers a single click listener, so repeated calls return the
     * same instance. The listener dispatches on the clicked child's id, and any id other than
     * tv_default or tv_delete opens the editor for that row.
     */
    public AddressListAdapter getAddressAdapter() {
        if (addressAdapter == null) {
            addressAdapter = new AddressListAdapter();
            addressAdapter.getCallbackHolder().addClickListener(new ItemClickListener<AddressInfoVo>() {
                @Override
                @SuppressLint("NonConstantResourceId")
                public void onItemClick(View view, AddressInfoVo address, int position) {
                    switch (view.getId()) {
                        case R.id.tv_default:
                            onDefaultClicked(address);
                            break;
                        case R.id.tv_delete:
                            onDeleteClicked(address);
                            break;
                        default:
                            EditAddressActivity.startWithAddress(activity, address);
                            break;
                    }
                }
            });
        }
        return addressAdapter;
    }

    public final void refreshAddressList() {
        // The cache is the only source here: the list is handed to the adapter, and either the
        // empty layout or the list with its add button is shown.
        List<AddressInfoVo> addressList = AppDataCache.getInstance().getAddressList();
        getAddressAdapter().getDataSource().setItems(addressList);
        boolean isEmpty = CollectionUtils.isEmpty(addressList);
        ActivityBarHelper.setVisible(views.emptyLayout, isEmpty);
        ActivityBarHelper.setVisible(views.operationButton, !isEmpty);
        ActivityBarHelper.setVisible(views.recyclerView, !isEmpty);
        // The add button is drawn selected only while there are one or two addresses: with 2 it is
        // selected, with 3 it is not, which matches the limit checked in onAddAddressClicked.
        views.operationButton.setSelected(!isEmpty && CollectionUtils.size(addressList) < 3);
        // The read marker in the cache is cleared only when at least one address is shown.
        if (addressList != null && !addressList.isEmpty()) {
            AppDataCache.getInstance().clearAddressReaded();
        }
    }

    public final void loadAddressList() {
        refreshAddressList();
    }

    public final void initViews() {
        views.titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        views.recyclerView.setAdapter(getAddressAdapter());
        // Starts selected; refreshAddressList recomputes this flag right afterwards from the
        // address count.
        views.operationButton.setSelected(true);
        views.operationButton.setOnClickListener(this);
        views.emptyOperationButton.setOnClickListener(this);
    }

    public final void onAddAddressClicked() {
        // The limit is checked against the adapter's current rows, not the cache. At 3 rows a
        // toast is shown; at 2 the editor opens for a new address.
        if (getAddressAdapter().getDataSource().size() >= 3) {
            ToastUtil.show("收货地址已达上限");
        } else {
            EditAddressActivity.start(activity);
        }
    }

    public final void onDeleteClicked(final AddressInfoVo address) {
        TipDialog dialog = new TipDialog(activity);
        dialog.setContentText("地址删除后无法恢复，是否确认删除？");
        dialog.setConfirmText(AppContext.getString(R.string.text_cancel));
        dialog.setCancelText(AppContext.getString(R.string.text_confirm));
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onCancel() {
                // The delete request is sent from the dialog's onCancel callback, whose button
                // carries the text_confirm label set above.
                HappyTribeApi.deleteAddress(activity, address.getId(),
                        new ResponseCallback() {
                            @Override
                            public void onErrorResponse(ResponseBean responseBean) {
                            }

                            @Override
                            public void onSuccessResponse(Object responseBean) {
                                // A null success body leaves the row and the cache untouched.
                                if (responseBean == null) {
                                    return;
                                }
                                // Removes the row locally and writes the remaining rows back to
                                // the cache so that other screens see the same list. It then shows
                                // emptyText and the list according to the cache's state.
                                getAddressAdapter().getDataSource().removeItem(address);
                                getAddressAdapter().notifyDataSetChanged();
                                List<AddressInfoVo> addressList = getAddressAdapter().getDataSource().getItems();
                                AppDataCache.getInstance().setAddressList(addressList);
                                boolean hasAddressList = AppDataCache.getInstance().hasAddressList();
                                ActivityBarHelper.setVisible(views.emptyText, !hasAddressList);
                                ActivityBarHelper.setVisible(views.recyclerView, hasAddressList);
                                EventPoster.postAddressLoaded();
                                // When the last address is gone, the red marker is cleared and an
                                // empty AccountRedInfoVo is posted on the event bus.
                                if (addressList != null && addressList.size() == 0) {
                                    AppDataCache.getInstance().clearAddressRed();
                                    EventPoster.postAccountRedInfo(new AccountRedInfoVo());
                                }
                            }
                        });
            }
        });
        dialog.show();
    }

    public final void onDefaultClicked(final AddressInfoVo address) {
        // The default flag is flipped on the row object before the request is sent. The error
        // callback flips it back.
        address.toggleDefault();
        HappyTribeApi.editAddress(activity, address, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                // Toggling a second time restores the original flag, and the redraw shows it
                // again.
                address.toggleDefault();
                getAddressAdapter().notifyDataSetChanged();
            }

            @Override
            public void onSuccessResponse(Object responseBean) {
                if (responseBean == null) {
                    return;
                }
                // On success the code only shows a toast and posts a refresh. The row already
                // shows the new flag from the toggle made before the request, so the adapter is
                // not redrawn here.
                ToastUtil.show("修改成功");
                EventPoster.postAddressRefresh();
            }
        });
    }

    /**
     * Holds every widget, each looked up once from the inflated root. emptyText and emptyLayout
     * are separate views: refreshAddressList toggles the layout, while the delete path toggles the
     * text.
     */
    public static class Views {
        public View rootView;
        public TitleNavigationbar titleBar;
        public RecyclerView recyclerView;
        public TextView emptyText;
        public TextView operationButton;
        public ViewGroup emptyLayout;
        public TextView emptyOperationButton;

        public Views(View rootView) {
            this.rootView = rootView;
            titleBar = rootView.findViewById(R.id.view_title);
            recyclerView = rootView.findViewById(R.id.rv_content);
            emptyText = rootView.findViewById(R.id.tv_empty);
            operationButton = rootView.findViewById(R.id.tv_operation);
            emptyLayout = rootView.findViewById(R.id.layout_empty);
            emptyOperationButton = rootView.findViewById(R.id.tv_operation_empty);
        }
    }
}
