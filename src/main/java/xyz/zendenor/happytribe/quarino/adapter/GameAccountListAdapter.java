package xyz.zendenor.happytribe.quarino.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.quarino.activity.QuariNoEditActivity;
import xyz.zendenor.happytribe.quarino.bean.GameAccountDto;

/**
 * 功能: 账号列表适配器
 */
public class GameAccountListAdapter extends BaseRecyclerAdapter<GameAccountDto> {



    @Override
    public BaseRecyclerViewHolder<GameAccountDto> onCreateItemHolder(ViewGroup viewGroup, int position) {
        return new GameAccountViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<GameAccountDto> holder, GameAccountDto item, int position) {

    }

    public static class GameAccountViewHolder extends BaseRecyclerViewHolder<GameAccountDto> {

        public ImageView gameIcon, editIcon;
        public TextView serviceDetailText, userNameText, contactText, remarkText;

        public GameAccountViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_game_account_info);
        }

        @Override
        public void findViews() {
            serviceDetailText = (TextView) findView(R.id.tv_service_detail);
            gameIcon = (ImageView) findView(R.id.iv_game_launcher_icon);
            userNameText = (TextView) findView(R.id.tv_user_name);
            contactText = (TextView) findView(R.id.tv_user_contact);
            remarkText = (TextView) findView(R.id.tv_user_remark);
            editIcon = (ImageView) findView(R.id.iv_edit);
        }

        @Override
        public void bindData(final GameAccountDto dto, int position) {
            // Game types 1 and 2 get their own icons; every other value, such as 0 or 3, falls
            // back to the default picture.
            gameIcon.setImageResource(dto.getGameType() == 1 ? R.mipmap.icon_wangzherongyao
                    : (dto.getGameType() == 2 ? R.mipmap.icon_hepingjingyin : R.mipmap.zh_pic_danzai));
            // Each line is label, ASCII colon, then value; a null userName or remark shows as the
            // text "null".
            String userNameCp = AppContext.getString(R.string.game_name_label) + ":" + dto.getUserName();
            userNameText.setText(userNameCp);
            String userContactCp = AppContext.getString(R.string.game_contact_label) + ":" + dto.getUserContact();
            contactText.setText(userContactCp);
            String remarkCp = AppContext.getString(R.string.game_remark_label) + ":" + dto.getRemark();
            remarkText.setText(remarkCp);

            // Order matters: 0 maps to QQ区, then 2 overrides to 其他账号; any other value, such as 1
            // or 5, shows 微信区.
            String dirType = dto.getDistrictType() == 0 ? "QQ区" : "微信区";
            dirType = 2 == dto.getDistrictType() ? "其他账号" : dirType;
            String directDetail = AppContext.getString(R.string.game_account_list_item_detail_format, dirType,
                    dto.getDistrictNameDetail());
            serviceDetailText.setText(directDetail);

            // Rows are reused, so the listener is set again on every bind and captures this row's
            // dto.
            editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuariNoEditActivity.R(editIcon.getContext(), dto);
                }
            });
        }
    }

}
