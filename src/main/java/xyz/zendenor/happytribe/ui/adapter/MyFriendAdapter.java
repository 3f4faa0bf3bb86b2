/*
 * Shows InviteListVo entries as rows with an avatar, a nickname, a valid or invalid label and a
 * video count. The holder inflates item_my_friend itself, so onCreateItemHolder passes only the
 * parent. bindData falls back to a bundled default avatar when the URL is empty and drives both
 * the label and the count's selected state from isValid.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMCircleImageView;

import lib.quick.core.base.util.AppContext;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.InviteListVo;

public class MyFriendAdapter extends BaseRecyclerAdapter<InviteListVo> {

    @Override
    public BaseRecyclerViewHolder<InviteListVo> onCreateItemHolder(ViewGroup group, int viewType) {
        return new MyFriendViewHolder(group);
    }

    /**
     * Does nothing here; row contents are set in the holder's bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<InviteListVo> holder, InviteListVo item, int position) {

    }

    public static final class MyFriendViewHolder extends BaseRecyclerViewHolder<InviteListVo> {

        public XMCircleImageView avatarView;

        public TextView nameView;

        public TextView validFlagView;

        public TextView validVideoNumView;

        public MyFriendViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_friend);

        }

        @Override
        public void findViews() {

            avatarView = (XMCircleImageView) findView(R.id.iv_head);

            nameView = (TextView) findView(R.id.tv_name);

            validFlagView = (TextView) findView(R.id.tv_valid_flag);

            validVideoNumView = (TextView) findView(R.id.tv_valid_video_num);

        }

        @Override
        public void bindData(InviteListVo item, int position) {

            // A null entry returns early and leaves the row's views as a previous bind set them.
            if (item == null) {
                return;
            }

            // An empty or null avatar URL shows the bundled default image and starts no load.
            if (TextUtils.isEmpty(item.getHeadAvatar())) {
                avatarView.setImageResource(R.mipmap.liebiao_morentouxiang);
            } else {
                ImageLoader.loadImageNoPlaceholder(avatarView.getContext(), item.getHeadAvatar(), avatarView);
            }

            nameView.setText(item.getNickName());

            // isValid chooses the label here and the selected state of the count view below, so
            // the two always agree.
            String validFlag = AppContext.getString(item.isValid() ? R.string.query_friend_valid : R.string.query_friend_invalid);

            validFlagView.setText(validFlag);

            // Setting selected lets any state list on this view style valid entries differently
            // from invalid ones.
            validVideoNumView.setSelected(item.isValid());

            // String.valueOf converts the count to text; setText(int) would look up a string
            // resource instead.
            validVideoNumView.setText((String.valueOf(item.getVideoNum())));

        }

    }

}
