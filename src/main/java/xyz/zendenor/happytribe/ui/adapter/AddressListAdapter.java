/*
 * Shows delivery addresses, one row per AddressInfoVo, with default, edit and delete buttons.
 * Their clicks are reported back through the adapter's callback holder. The adapter's own bind
 * hook does nothing; each holder fills its row in bindData.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AddressInfoVo;

/**
 * 收货地址列表
 */
public class AddressListAdapter extends BaseRecyclerAdapter<AddressInfoVo> {
    @Override
    public BaseRecyclerViewHolder<AddressInfoVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        // One holder type serves every viewType.
        return new AddressViewHolder(parent);
    }

    /**
     * Left empty; row contents are set in AddressViewHolder.bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<AddressInfoVo> holder, AddressInfoVo itemData, int position) {

    }

    /**
     * The holder is static, so it reaches the adapter only through getAdapter().
     */
    public static final class AddressViewHolder extends BaseRecyclerViewHolder<AddressInfoVo> {
        public TextView nameView;
        public TextView phoneView;
        public TextView descView;
        public TextView defaultView;
        public TextView editView;
        public TextView deleteView;
        public TextView defaultTagView;

        public AddressViewHolder(ViewGroup parent) {
            // The library base class inflates item_address_list for this holder.
            super(parent, R.layout.item_address_list);
        }

        @Override
        public void findViews() {
            nameView = (TextView) findView(R.id.tv_name);
            phoneView = (TextView) findView(R.id.tv_phone);
            descView = (TextView) findView(R.id.tv_desc);
            defaultView = (TextView) findView(R.id.tv_default);
            editView = (TextView) findView(R.id.tv_edit);
            deleteView = (TextView) findView(R.id.tv_delete);
            defaultTagView = (TextView) findView(R.id.tv_default_tag);
        }

        @Override
        public void bindData(final AddressInfoVo vo, final int position) {
            nameView.setText(vo.getName());
            phoneView.setText(vo.getPhone());
            descView.setText(vo.getDetailAddress());

            // The default tag shows only for the default address, and the default button's
            // selected state follows the same flag.
            ActivityBarHelper.setVisible(defaultTagView, vo.isDefault());

            defaultView.setSelected(vo.isDefault());

            // One listener serves all three buttons, and the clicked view is passed on so the
            // callback can tell them apart by id. A new listener is built on every bind with this
            // row's vo and position, so a reused holder reports the row it now shows.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().getCallbackHolder().dispatchClick(v, vo, position);
                }
            };

            defaultView.setOnClickListener(clickListener);
            editView.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
        }
    }
}
