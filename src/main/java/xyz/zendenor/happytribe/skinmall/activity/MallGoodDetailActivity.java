/*
 * Shows a mall item's detail page. It reads the item summary from the launching Intent and binds
 * it to a header at once, then fetches the full detail and fills the header and the picture list.
 * The header holder and the picture adapter are created lazily, and the header is added to the
 * adapter through addHeader. The operation button starts an exchange once the detail has loaded. A
 * refresh event for the same item adds one to the local exchange count without refetching.
 * onCreate must inflate the layout before initViews, and readIntent must run before bindInfoViews.
 */
package xyz.zendenor.happytribe.skinmall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.mall.api.MallApi;
import app.mall.exchange.MallExchangeHelper;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.skinmall.adapter.MallDetailImageAdapter;
import xyz.zendenor.happytribe.skinmall.event.MallPageRefreshEvent;
import xyz.zendenor.happytribe.skinmall.model.MallDetailVo;
import xyz.zendenor.happytribe.skinmall.model.MallInfoVo;
import xyz.zendenor.happytribe.skinmall.view.MallDetailHeaderHolder;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;

public class MallGoodDetailActivity extends BaseEventActivity {

    /**
     * mallInfo travels as a Serializable extra under key_mall_info, the same key that readIntent
     * checks.
     */
    public static void start(Context context, MallInfoVo mallInfo) {
        Intent starter = new Intent(context, MallGoodDetailActivity.class);
        starter.putExtra("key_mall_info", mallInfo);
        context.startActivity(starter);
    }

    /**
     * Finds the views once from the inflated root, so these ids must exist in
     * activity_mall_detail.
     */
    public static class MallDetailLayoutHolder {
        /**
         * root
         */
        public View rootView;

        public ImageView backButton;

        /**
         * image
         */
        public RecyclerView imageList;

        public TextView operationButton;

        public MallDetailLayoutHolder(View root) {
            rootView = root;
            imageList = root.findViewById(R.id.rv_image);
            backButton = root.findViewById(R.id.iv_back);
            operationButton = root.findViewById(R.id.tv_operation);
        }
    }


    public MallInfoVo mallInfo;
    public MallDetailVo detail;
    public MallDetailLayoutHolder viewHolder;

    public MallDetailHeaderHolder headerHolder;
    public MallDetailImageAdapter imageAdapter;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_operation:
                // Clicks do nothing until loadDetail has stored a detail, because the exchange
                // works from the full detail.
                if (detail == null) {
                    break;
                }
                MallExchangeHelper.startExchange(this, detail);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * view
         */
        viewHolder = new MallDetailLayoutHolder(getLayoutInflater().inflate(R.layout.activity_mall_detail, null));
        setContentView(viewHolder.rootView);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);

        /*
         * data
         */
        readIntent(getIntent());

        /*
         * init
         */
        initViews();

        /*
         * fill data
         */
        bindInfoViews();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof MallPageRefreshEvent) {
            // The event's data is cast to int and compared with the detail id. Events for other
            // items, or events that arrive before the detail has loaded, are dropped.
            if (detail == null || detail.getId() != (int) event.getData()) {
                return;
            }
            // Each matching event adds one to the count, for example 12 becomes 13, and only the
            // header is bound again.
            detail.setExchangeNum(detail.getExchangeNum() + 1);
            getHeaderHolder().bindDetail(detail);
        }
    }

    public final void refreshDetailViews() {
        if (detail == null) {
            return;
        }

        getHeaderHolder().bindDetail(detail);

        getImageAdapter().getDataSource().setItems(detail.getPicture());
    }

    public final MallDetailHeaderHolder getHeaderHolder() {
        if (headerHolder == null) {
            // The holder is built on the RecyclerView, so viewHolder must already exist the first
            // time this is called.
            headerHolder = new MallDetailHeaderHolder(viewHolder.imageList);
        }
        return headerHolder;
    }

    public final MallDetailImageAdapter getImageAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new MallDetailImageAdapter();
            // The header is added only when the adapter is first created, so it is never added
            // twice.
            imageAdapter.addHeader(getHeaderHolder());
        }
        return imageAdapter;
    }

    public final void bindInfoViews() {

        // The summary is bound before the request starts, and the header keeps showing it until
        // bindDetail runs with the detail.
        getHeaderHolder().bindInfo(mallInfo);

        loadDetail();
    }

    public final void initViews() {

        ActivityBarHelper.fitStatusBar(viewHolder.backButton);

        viewHolder.imageList.setAdapter(getImageAdapter());


        viewHolder.backButton.setOnClickListener(this);
        viewHolder.operationButton.setOnClickListener(this);
    }


    public final void readIntent(Intent intent) {

        // Without this extra, mallInfo stays null and loadDetail returns without making a request.
        if (intent.hasExtra("key_mall_info")) {

            mallInfo = (MallInfoVo) intent.getSerializableExtra("key_mall_info");

        }
    }

    public final void loadDetail() {
        if (mallInfo == null) {
            return;
        }
        MallApi.getDetail(activity, mallInfo.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object any) {
                // A null response leaves the page showing only the summary. Otherwise the response
                // is cast to AppResponseDto and its data to MallDetailVo.
                if (any == null) {
                    return;
                }
                detail = (MallDetailVo) ((AppResponseDto) any).data;
                refreshDetailViews();
            }

            // Errors are ignored, so detail stays null and the operation button keeps doing
            // nothing.
            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }
}
