/*
 * Collects a phone number and a second contact value in two text fields and returns them to
 * callbacks through notifyResult. The submit button is enabled only while both inputs pass simple
 * length checks, which are re-evaluated after every edit in either field. Closing reports
 * notifyCancel instead.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;

public class CommitInfoDialog extends BaseDialog implements TextWatcher {
    public EditText phoneInput;
    public EditText qqInput;
    public TextView submitButton;

    public CommitInfoDialog(@NonNull Activity activity) {
        // The no-argument form uses a fixed banner ad slot; passing a null or empty id to the
        // other constructor shows no ad.
        this(activity, "sc_tp004");
    }

    public CommitInfoDialog(@NonNull Activity activity, String adId) {
        super(activity, R.style.dialog_40);
        // This runs after BaseDialog's constructor has set the layout, so express_container is
        // already findable.
        if (!TextUtils.isEmpty(adId)) {
            showExpressAd(adId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_commit_info;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        phoneInput = findViewById(R.id.et_phone);
        qqInput = findViewById(R.id.et_qq);
        submitButton = findViewById(R.id.tv_operation);

        View closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(this);
        qqInput.addTextChangedListener(this);
    }

    @Override
    public void initData() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            notifyCancel();
            dismiss();
        } else if (id == R.id.tv_operation) {
            // The result is two strings, phone first, sent before dismiss so callbacks receive
            // them ahead of onDismiss.
            notifyResult(phoneInput.getText().toString(), qqInput.getText().toString());
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Phone must be exactly 11 characters and the second field at least 6. Lengths of 11 and 5
        // keep submit disabled, 11 and 6 enable it, and 12 and 9 disable it again. Only length is
        // checked.
        boolean phoneChecked = !TextUtils.isEmpty(phoneInput.getText()) && phoneInput.getText().length() == 11;
        boolean qqChecked = !TextUtils.isEmpty(qqInput.getText()) && qqInput.getText().length() >= 6;
        submitButton.setEnabled(phoneChecked && qqChecked);
    }
}
