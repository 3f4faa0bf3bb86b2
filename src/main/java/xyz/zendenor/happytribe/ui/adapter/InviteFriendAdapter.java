/*
 * Binds InviterFriendVo records to rows inflated from item_invite_friend_list, each showing an
 * avatar, a nickname and an invite time. The adapter only creates holders; each holder looks up
 * its three views in findViews and fills them in bindData.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.InviterFriendVo;

public class InviteFriendAdapter extends BaseRecyclerAdapter<InviterFriendVo> {

    @Override
    public BaseRecyclerViewHolder<InviterFriendVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new InviteFriendViewHolder(parent, R.layout.item_invite_friend_list);
    }

    /**
     * Does nothing here; row contents are set in the holder's bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<InviterFriendVo> holder, InviterFriendVo item, int position) {

    }

    public static class InviteFriendViewHolder extends BaseRecyclerViewHolder<InviterFriendVo> {

        public ImageView headImage;

        public TextView nameView;

        public TextView timeView;

        public InviteFriendViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void findViews() {

            headImage = (ImageView) findView(R.id.iv_head);

            nameView = (TextView) findView(R.id.tv_name);

            timeView = (TextView) findView(R.id.tv_time);

        }

        @Override
        public void bindData(InviterFriendVo item, int position) {

            // The avatar URL goes to ImageLoader.loadAvatar with the row's own context. item is
            // dereferenced without a null check, so every list entry must be non-null.
            ImageLoader.loadAvatar(itemView.getContext(), item.getInvitedHeadAvatar(), headImage);

            nameView.setText(item.getInvitedNickname());

            // The invite time is passed straight to setText, so it appears exactly as the model
            // holds it.
            timeView.setText(item.getInviteTime());

        }

    }

}
