/*
 * Lets the user edit one text value handed in by start and saves it through
 * HappyTribeApi.editNickname, closing the screen only after the request reports success. start
 * stores the value under the "key_nickname" extra, and onCreate reads it back into the input. Taps
 * on both the back and save views go to onClick, which passes every click other than save to
 * BaseActivity.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.api.HappyTribeApi;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.common.ToastUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;

/**
 * Nickname change, opened from the personal data screen with the current name: saving sends it
 * (userinfo/edit_info, which announces the changed user) and closes the screen.
 */
public class ModifyNameActivity extends BaseActivity {

    public EditText nameInput;

    /**
     * Callers open the screen through here so that the extra key matches the one onCreate reads.
     */
    public static void start(Context context, String nickname) {
        Intent intent = new Intent(context, ModifyNameActivity.class);
        intent.putExtra("key_nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        nameInput = findViewById(R.id.et_nickname);
        nameInput.setText(getIntent().getStringExtra("key_nickname"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, such as the back icon, goes to the base class handler.
        if (v.getId() != R.id.tv_save) {
            super.onClick(v);
            return;
        }
        // Trimming makes a name of only spaces count as empty, so it gets a toast and is never
        // sent.
        String nickname = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(getString(R.string.modify_name_empty));
            return;
        }
        HappyTribeApi.editNickname(activity, nickname, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }

            @Override
            public void onSuccessResponse(Object response) {
                // The screen closes only on success, so after an error the typed text stays in
                // place to be tried again.
                finish();
            }
        });
    }
}
