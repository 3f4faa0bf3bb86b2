/*
 * Shows a cancelable, centered image ad whose picture comes from a ResourceSiteListVo. Tapping the
 * image hands control to the site's own onClick with the owner activity, and either tap closes the
 * dialog. showAd is the usual entry point: the constructor builds the views through BaseDialog,
 * bindSite stores the site and loads its picture, and then show displays it.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import lib.common.core.tools.util.ScreenUtil;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;

public class AdDialog extends BaseDialog {
    public ResourceSiteListVo site;
    public ImageView contentImage;

    public AdDialog(Activity activity) {
        super(activity, R.style.dialog_20);
        setCancelable(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ad;
    }

    @Override
    public void applyWindow(Window window) {
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 70% of the screen width, truncated to int: 1080 px gives 756, and 1081 px gives
        // 756 as well. getOwnerActivity is already set here because BaseDialog.init calls
        // setOwnerActivity before applyWindow.
        params.width = (int) (ScreenUtil.getScreenWidth(getOwnerActivity()) * 0.7);
        window.setAttributes(params);
    }

    @Override
    public void initViews() {
        contentImage = findViewById(R.id.iv_content);
        View close = findViewById(R.id.iv_close);
        close.setOnClickListener(this);
        contentImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_content) {
            // Without a bound site, a tap on the image only closes the dialog.
            if (site != null) {
                site.onClick(getOwnerActivity());
            }
            dismiss();
        }
    }

    /**
     * Needs a non-null site, since its picture is read at once. contentImage already exists
     * because initViews ran inside the constructor.
     */
    public final void bindSite(ResourceSiteListVo site) {
        this.site = site;
        ImageLoader.loadImageNoPlaceholder(context, site.getPic(), contentImage);
    }

    public static void showAd(Activity activity, ResourceSiteListVo site) {
        AdDialog dialog = new AdDialog(activity);
        dialog.bindSite(site);
        dialog.show();
    }
}
