/*
 * Shows the logged-in user's profile from AppDataCache (avatar, nickname, id and WeChat binding)
 * and offers logout and account cancellation. initViews wires the rows and fills them once through
 * loadUserInfo, and any later UserUIEvent refills them. Binding WeChat takes two steps. First,
 * tapping an unbound WeChat row sets authPending and sends a WeChat login request. Then
 * LifecycleDispatcher delivers the reply to onData, which calls bindAccount and posts the bind and
 * user events. The data listener is registered in onCreate and removed in onDestroy.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.zhang.library.view.XMCircleImageView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.api.HappyTribeApi;
import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.ImageLoader;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.helper.WeChatApi;
import app.lifecycle.LifecycleDispatcher;

import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;
import app.common.util.clipboard.ClipboardHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.UserUIEvent;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.widget.ItemTabDataView;

public class PersonalDataActivity extends BaseEventActivity implements LifecycleDispatcher.DataListener {

    private XMCircleImageView avatarView;
    private ItemTabDataView nameItem;
    private ItemTabDataView uidItem;
    private ItemTabDataView wechatItem;
    /**
     * Mirrors the cached user's WeChat binding and is set in fillUserData; while it is true,
     * tapping the WeChat row does nothing.
     */
    private boolean wechatBound;
    /**
     * Set just before the WeChat request is sent and cleared on the first delivered reply, so data
     * arriving without a request from this screen is ignored.
     */
    private boolean authPending;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onData(final Object data) {
        if (!authPending) {
            return;
        }

        // The delivered object is taken to be the WeChat auth response. The flag is cleared before
        // the network call, so a second delivery cannot start a second bind.
        final SendAuth.Resp resp = (SendAuth.Resp) data;
        authPending = false;
        // The auth code binds the account, as on the bind screen; the user events refresh this one.
        HappyTribeApi.bindAccount(activity, resp.code, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                ToastUtil.show(AppContext.getString(R.string.bind_success));
                EventPoster.postWechatBind();
                EventPoster.postUserData();
            }

            // A failed bind shows nothing; authPending is already false, so tapping the
            // still-unbound row starts a fresh request.
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClick(final View view) {
        // Only the logout and cancellation texts register this activity as their listener, in
        // initViews.
        switch (view.getId()) {
            case R.id.tv_logout: {
                showLogoutDialog();
                break;
            }
            case R.id.tv_cancellation: {
                CancelHappytribeActivity.start(activity);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);

        setContentView(R.layout.activity_personal_data);

        initViews();
        // Registered after initViews, so the views exist before any auth reply can reach onData.
        // onDestroy removes the listener, so the dispatcher no longer holds this screen.
        LifecycleDispatcher.getInstance().addDataListener(this);
    }

    @Override
    public void onDestroy() {
        LifecycleDispatcher.getInstance().removeDataListener(this);
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(final BaseEvent event) {
        // Only UserUIEvent instances trigger a reload from the cache; other events are ignored.
        if (event instanceof UserUIEvent) {
            loadUserInfo();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // When the user is not logged in or no UserDto is cached, nothing is updated and the rows
        // keep their earlier text.
        final boolean isLogined = PrefHelper.isTribeLogined(context);
        if (!isLogined) {
            return;
        }

        final UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (null == userDto) {
            return;
        }

        fillUserData(userDto);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        avatarView = findViewById(R.id.iv_head);
        nameItem = findViewById(R.id.itdv_name);
        nameItem.setTitleText(AppContext.getString(R.string.personal_data_nickname));
        nameItem.setMoreVisibility(true);
        nameItem.setDelegate(new ItemTabDataView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // An empty nickname, as before user data is filled, means the edit screen is not
                // opened; otherwise the shown name is passed as the starting value.
                final String originalNickname = nameItem.getContentText();
                if (TextUtils.isEmpty(originalNickname)) {
                    return;
                }
                ModifyNameActivity.start(activity, originalNickname);
            }
        });
        uidItem = findViewById(R.id.itdv_uid);
        uidItem.setTitleText(AppContext.getString(R.string.personal_data_id));
        uidItem.setMoreVisibility(false);
        uidItem.setDelegate(new ItemTabDataView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // The id to copy is read from the tag set in fillUserData, not from the shown
                // text; with no tag, nothing is copied.
                final String uid = uidItem.getTag() == null ? null : uidItem.getTag().toString();
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                ClipboardHelper.copyText(activity, uid, AppContext.getString(R.string.personal_data_id_copy_success));
            }
        });
        wechatItem = findViewById(R.id.itdv_wechat);
        wechatItem.setTitleText(AppContext.getString(R.string.personal_data_wechat));
        wechatItem.setDelegate(new ItemTabDataView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // An account that is already bound cannot start a second WeChat authorisation.
                if (wechatBound) {
                    return;
                }

                // 发起授权页面
                authPending = true;
                WeChatApi.getInstance().sendLoginAuth();
            }
        });

        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.tv_cancellation).setOnClickListener(this);

        loadUserInfo();
    }

    private void showLogoutDialog() {
        final TipDialog dialog = new TipDialog(activity, null);
        dialog.setTitleText("\u9000\u51fa\u786e\u8ba4");
        dialog.setContentText("\u60a8\u786e\u8ba4\u9000\u51fa\u767b\u9646\u5417");
        // Confirming runs LogUtil.fetchAndRestart; no callback is set for cancelling, so
        // dismissing the dialog does nothing further.
        dialog.setListener(new TipDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                LogUtil.fetchAndRestart(activity);
            }
        });
        dialog.show();
    }

    private void fillUserData(final UserDto userDto) {
        // An empty avatar URL skips loading, so the avatar view keeps what it already shows.
        if (!TextUtils.isEmpty(userDto.getHeadAvatar())) {
            ImageLoader.loadAvatar(activity, userDto.getHeadAvatar(), avatarView);
        }
        nameItem.setContentText(userDto.getNickname());
        uidItem.setContentText(userDto.getAccountCode());
        // These two calls overwrite the two just above. The name row ends with the cache's display
        // nickname, and the id row ends with the random id.
        nameItem.setContentText(AppDataCache.getInstance().getDisplayNickname());
        uidItem.setContentText(userDto.getRandomId());
        // Copied text use AccountCode
        uidItem.setTag(userDto.getAccountCode());
        // A bound account gets the bound label and no arrow. An unbound one gets the unbound text
        // colour and label, and its arrow is left as it was.
        if (userDto.hasBindWeChat()) {
            wechatItem.setContentText(AppContext.getString(R.string.personal_data_has_bind));
            wechatItem.setMoreVisibility(false);
        } else {
            wechatItem.setContentTextColor(getResources().getColor(R.color.personal_unbind_text_color));
            wechatItem.setContentText(AppContext.getString(R.string.personal_data_unbound));
        }
        // Stored after the row is drawn, so the WeChat row's click handler acts on the state just
        // shown.
        wechatBound = userDto.hasBindWeChat();
    }
}
