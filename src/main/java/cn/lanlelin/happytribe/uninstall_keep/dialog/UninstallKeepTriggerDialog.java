/*
 * Shows three phone images in a ViewPager2 with a name label that follows the selected page, plus
 * a phone-number field. The arrow buttons page back and forth. tv_receive calls notifyResult only
 * when the number field is not empty. Once set up, the pager posts this dialog as a Runnable to
 * jump to the middle page, and the post is removed on dismiss.
 */
package cn.lanlelin.happytribe.uninstall_keep.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.lanlelin.happytribe.uninstall_keep.adapter.PhoneViewPagerAdapter;

import lib.quick.core.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class UninstallKeepTriggerDialog extends BaseDialog implements Runnable {
    public UninstallKeepTriggerDialog(Activity activity) {
        super(activity);
    }

    private PhoneViewPagerAdapter adapter;
    private EditText phoneInput;
    private ViewPager2 viewPager;
    private TextView phoneNameText;
    /**
     * Names match the images in createImages by index: index 0 pairs with sp_pic2, 1 with sp_pic3
     * and 2 with sp_pic1.
     */
    private String[] phoneNames = {"手机2", "手机3", "手机1"};

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unistall_keep_trigger;
    }

    /**
     * Builds a new list on each call.
     */
    private List<Integer> createImages() {
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.sp_pic2);
        images.add(R.mipmap.sp_pic3);
        images.add(R.mipmap.sp_pic1);
        return images;
    }

    @Override
    public void initData() {
        // getAdapter creates the adapter lazily, so this works whether initData or initViews runs
        // first.
        getAdapter().getDataSource().setItems((createImages()));
    }

    @Override
    public void initViews() {
        setupViews();
    }

    private void setupViews() {
        viewPager = findViewById(R.id.view_pager_phone);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the index within the three entries of phoneNames.
                if (position < 0 || position > 2) return;
                phoneNameText.setText(phoneNames[position]);
            }
        });

        viewPager.setAdapter(getAdapter());
        // Posting delays setCurrentItem(1) until the pager has been attached with its adapter;
        // run() then selects the middle page.
        viewPager.post(this);

        phoneInput = findViewById(R.id.edt_phone_number);
        phoneNameText = findViewById(R.id.tv_phone_name);

        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.tv_receive).setOnClickListener(this);
    }

    private PhoneViewPagerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PhoneViewPagerAdapter();
        }
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_left:
                // Moves back one page but never below 0, so at page 0 it stays on page 0.
                viewPager.setCurrentItem(Math.max(viewPager.getCurrentItem() - 1, 0));
                break;
            case R.id.iv_right:
                // Moves forward one page, with the target capped at the adapter's item count.
                viewPager.setCurrentItem(Math.min(viewPager.getCurrentItem() + 1, viewPager.getAdapter().getItemCount()));
                break;
            case R.id.tv_receive:
                String phoneNumber = phoneInput.getText().toString();
                // Only emptiness is checked. An empty field shows a toast and returns without
                // notifying; any other text is accepted as it is.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show("当前未填写手机号");
                    return;
                }
                notifyResult(this);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the pending jump so run() cannot fire after the dialog is gone.
        viewPager.removeCallbacks(this);
    }

    @Override
    public void run() {
        // With three pages, index 1 is the middle one, sp_pic3.
        viewPager.setCurrentItem(1);
    }
}
