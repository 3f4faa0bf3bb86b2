/*
 * Fills an ad layout from an ATNativeMaterial and records in an ATNativePrepareInfo which views
 * show each ad part and which take clicks. bindAdViews walks the fields in a fixed order: title,
 * description, icon, CTA, download button, media, logo, source, choice layout, then close. It
 * shows each view that has data and hides the rest. Along the way it builds one click list, which
 * is handed to the prepare info at the end. dpToPx converts the dp sizes used for padding, media
 * width and the choice view.
 */
package app.ad.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanlelin.adunion.R;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles binding ATNativeMaterial to the view hierarchy.
 */
public class AdViewBinder {

    /**
     * The container must be a ViewGroup that holds every listed id. A null info is replaced by a
     * fresh ATNativePrepareInfo that is filled here but not returned, so the caller then only sees
     * the view changes. The same container can be bound again because the icon and media frames
     * are cleared before children are added.
     */
    public static void bindAdViews(Context context, ATNativeMaterial material,
                                   View container, ATNativePrepareInfo info) {
        int p = dpToPx(context, 5);
        container.setPadding(p, p, p, p);

        TextView titleTv = container.findViewById(R.id.native_ad_title);
        TextView descTv = container.findViewById(R.id.native_ad_desc);
        TextView ctaTv = container.findViewById(R.id.native_ad_install_btn);
        TextView fromTv = container.findViewById(R.id.native_ad_from);
        FrameLayout adIconFl = container.findViewById(R.id.native_ad_image);
        FrameLayout mediaFl = container.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView logoIv = container.findViewById(R.id.native_ad_logo);
        View closeIv = container.findViewById(R.id.native_ad_close);
        FrameLayout shakeFl = container.findViewById(R.id.native_ad_shake_view_container);
        FrameLayout logoFl = container.findViewById(R.id.native_ad_logo_container);

        ATNativePrepareInfo prepare = info == null ? new ATNativePrepareInfo() : info;
        List<View> clickViews = new ArrayList<>();

        // ---- Title ----
        String title = material.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            prepare.setTitleView(titleTv);
            clickViews.add(titleTv);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            // Empty or null text collapses the row with GONE; the description and CTA follow the
            // same pattern.
            titleTv.setVisibility(View.GONE);
        }

        // ---- Description ----
        String desc = material.getDescriptionText();
        if (!TextUtils.isEmpty(desc)) {
            descTv.setText(desc);
            prepare.setDescView(descTv);
            clickViews.add(descTv);
            descTv.setVisibility(View.VISIBLE);
        } else {
            descTv.setVisibility(View.GONE);
        }

        // ---- Icon ----
        View adIconView = material.getAdIconView();
        String iconUrl = material.getIconImageUrl();
        // Cleared first so a repeat bind does not leave the old icon next to the new one.
        adIconFl.removeAllViews();
        ATNativeImageView iconIv = new ATNativeImageView(context);

        // A ready-made icon view from the material wins over the icon URL. Only when both are
        // missing is the frame hidden, and INVISIBLE keeps its space so the layout around it does
        // not shift.
        if (adIconView != null) {
            adIconFl.addView(adIconView);
            prepare.setIconView(adIconView);
            clickViews.add(adIconView);
            adIconFl.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            adIconFl.addView(iconIv);
            iconIv.setImage(iconUrl);
            prepare.setIconView(iconIv);
            clickViews.add(iconIv);
            adIconFl.setVisibility(View.VISIBLE);
        } else {
            adIconFl.setVisibility(View.INVISIBLE);
        }

        // ---- CTA Button ----
        String cta = material.getCallToActionText();
        if (!TextUtils.isEmpty(cta)) {
            ctaTv.setText(cta);
            prepare.setCtaView(ctaTv);
            clickViews.add(ctaTv);
            ctaTv.setVisibility(View.VISIBLE);
        } else {
            ctaTv.setVisibility(View.GONE);
        }

        // ---- App Download Button ----
        View appBtn = material.getAppDownloadButton();
        if (appBtn != null) {
            // The download button takes over the CTA's layout params and is added straight to the
            // container, which is why the container must be a ViewGroup. The CTA becomes INVISIBLE
            // rather than GONE, so its slot still holds the layout, and it stays in the click and
            // creative lists.
            ViewGroup.LayoutParams params = ctaTv.getLayoutParams();
            ((ViewGroup) container).addView(appBtn, params);
            appBtn.setVisibility(View.VISIBLE);
            ctaTv.setVisibility(View.INVISIBLE);
        }

        // ---- Media / Main Image ----
        View mediaView = material.getAdMediaView(mediaFl);
        int imgH = material.getMainImageHeight();
        int imgW = material.getMainImageWidth();
        // Usable width is the screen width less 10dp, matching the 5dp padding on each side; for
        // example, 1080 px at density 3 gives 1080 - 30 = 1050.
        int screenW = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 10);
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Only landscape images keep their aspect ratio: a 1280x720 image at screenW 1050 gets
        // height 1050*720/1280 = 590 after integer division. Portrait, square or unknown sizes use
        // a fixed 600/1024 ratio, here 1050*600/1024 = 615.
        if (imgW > 0 && imgH > 0) {
            if (imgW > imgH) {
                int h = screenW * imgH / imgW;
                mediaParams.width = screenW;
                mediaParams.height = h;
            } else {
                mediaParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                mediaParams.height = screenW * 600 / 1024;
            }
        } else {
            mediaParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            mediaParams.height = screenW * 600 / 1024;
        }

        mediaFl.removeAllViews();

        if (mediaView != null) {
            // Android throws when a view that already has a parent is added again, so the media
            // view is first detached from any earlier parent.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            mediaParams.gravity = Gravity.CENTER;
            mediaView.setLayoutParams(mediaParams);
            mediaFl.addView(mediaView, mediaParams);
            // The media view goes only into the click list; setMainImageView is called just for
            // the image-URL fallback below.
            clickViews.add(mediaView);
            mediaFl.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(material.getMainImageUrl())) {
            ATNativeImageView mainIv = new ATNativeImageView(context);
            mainIv.setImage(material.getMainImageUrl());
            mainIv.setLayoutParams(mediaParams);
            mediaFl.addView(mainIv, mediaParams);
            prepare.setMainImageView(mainIv);
            clickViews.add(mainIv);
            mediaFl.setVisibility(View.VISIBLE);
        } else {
            mediaFl.removeAllViews();
            mediaFl.setVisibility(View.GONE);
        }

        // ---- Ad Logo ----
        View adLogoView = material.getAdLogoView();
        // A logo view from the material replaces the logo frame's content. Otherwise the frame is
        // hidden, and the static logo image shows the ad-choice URL first, then the bitmap; only
        // the URL branch registers it with setAdLogoView.
        if (adLogoView != null) {
            logoFl.setVisibility(View.VISIBLE);
            logoFl.removeAllViews();
            logoFl.addView(adLogoView);
        } else {
            logoFl.setVisibility(View.GONE);
            String logoUrl = material.getAdChoiceIconUrl();
            Bitmap logoBitmap = material.getAdLogo();

            if (!TextUtils.isEmpty(logoUrl)) {
                logoIv.setImage(logoUrl);
                prepare.setAdLogoView(logoIv);
                logoIv.setVisibility(View.VISIBLE);
            } else if (logoBitmap != null) {
                logoIv.setImageBitmap(logoBitmap);
                logoIv.setVisibility(View.VISIBLE);
            } else {
                logoIv.setImageBitmap(null);
                logoIv.setVisibility(View.GONE);
            }
        }

        // ---- Ad From ----
        String adFrom = material.getAdFrom();
        if (!TextUtils.isEmpty(adFrom)) {
            fromTv.setText(adFrom);
            fromTv.setVisibility(View.VISIBLE);
        } else {
            fromTv.setVisibility(View.GONE);
        }
        // Registered even when the text is empty and the view is GONE.
        prepare.setAdFromView(fromTv);

        // ---- Choice view layout ----
        FrameLayout.LayoutParams choiceParams = new FrameLayout.LayoutParams(
                dpToPx(context, 40), dpToPx(context, 10));
        // Requests a 40x10 dp choice view pinned to the bottom-right corner.
        choiceParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        prepare.setChoiceViewLayoutParams(choiceParams);

        // ---- Misc ----
        prepare.setCloseView(closeIv);
        prepare.setClickViewList(clickViews);
        // Only the extended prepare type takes a creative click list, and here that list holds the
        // CTA alone.
        if (prepare instanceof ATNativePrepareExInfo) {
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(ctaTv);
            ((ATNativePrepareExInfo) prepare).setCreativeClickViewList(creativeViews);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 5 dp at
        // density 2.75 gives 13.75 + 0.5 = 14.25, stored as 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
