/*
 * Shows six boxes from which the user picks one to open. bindData stores the box type in the
 * shared Constants.boxType and picks the box and phone images. applyBoxState then either runs an
 * intro chain when the data's index list is empty, or hides the boxes named in that list and
 * enables input at once. The intro runs flyPhoneOut, shrinkPhoneAfter, pulseCenterBox and
 * flyBoxesIn in turn, each started from the previous animation's end listener, and only the last
 * step sets interactive and makes the dialog cancelable. Box taps go through a single-select
 * manager that shows the matching check image, and the operation button hands the chosen index to
 * notifyResult.
 */
package xyz.zendenor.happytribe.valnoto.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMStrokeTextView;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import f.p.a.adapter.manager.SelectionManagerImpl;
import f.p.a.anim.builder.ScaleAnimationBuilder;
import f.p.a.anim.builder.TranslateAnimationBuilder;
import f.p.a.anim.listener.AnimationListenerAdapter;
import com.ui.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.valnoto.controller.ValnoToManager;
import app.constants3.Constants;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.valnoto.model.ValnoToInfoVo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class HiddenValnoToDialog extends BaseDialog {

    /**
     * Looks every view up once from the inflated root. The box, label and check fields are
     * numbered 1 to 6 and initViews lists them in that order, so number n sits at list index n-1.
     */
    public static final class DialogViews {

        public View root;

        public XMAutoHeightImageView titleImage;

        public ImageView closeButton;

        public XMAutoHeightImageView box1;
        public XMAutoHeightImageView box2;
        public XMAutoHeightImageView box3;
        public XMAutoHeightImageView box4;
        public XMAutoHeightImageView box5;
        public XMAutoHeightImageView box6;
        public XMStrokeTextView boxText1;
        public XMStrokeTextView boxText2;
        public XMStrokeTextView boxText3;
        public XMStrokeTextView boxText4;
        public XMStrokeTextView boxText5;
        public XMStrokeTextView boxText6;
        public ImageView checkImage1;
        public ImageView checkImage2;
        public ImageView checkImage3;
        public ImageView checkImage4;
        public ImageView checkImage5;
        public ImageView checkImage6;

        public ImageView phoneImage;
        public ImageView phoneAfterImage;

        public TextView descText;
        public ImageView operationButton;

        public DialogViews(View root) {
            this.root = root;

            titleImage = (XMAutoHeightImageView) root.findViewById(R.id.iv_title);

            closeButton = (ImageView) root.findViewById(R.id.iv_close);

            ImageView bodyImage = (ImageView) root.findViewById(R.id.iv_body);

            Space spaceRow1Bottom = root.findViewById(R.id.space_row_1_bottom);
            Space spaceRow2Bottom = root.findViewById(R.id.space_row_2_bottom);
            Space spaceRow3Bottom = root.findViewById(R.id.space_row_3_bottom);
            Space spaceColumn1 = root.findViewById(R.id.space_column_1);
            Space spaceColumn2 = root.findViewById(R.id.space_column_2);
            Space spaceColumn3 = root.findViewById(R.id.space_column_3);

            box1 = (XMAutoHeightImageView) root.findViewById(R.id.iv_box_1);
            box2 = (XMAutoHeightImageView) root.findViewById(R.id.iv_box_2);
            box3 = (XMAutoHeightImageView) root.findViewById(R.id.iv_box_3);
            box4 = (XMAutoHeightImageView) root.findViewById(R.id.iv_box_4);
            box5 = (XMAutoHeightImageView) root.findViewById(R.id.iv_box_5);
            box6 = (XMAutoHeightImageView) root.findViewById(R.id.iv_box_6);
            boxText1 = (XMStrokeTextView) root.findViewById(R.id.tv_box_1);
            boxText2 = (XMStrokeTextView) root.findViewById(R.id.tv_box_2);
            boxText3 = (XMStrokeTextView) root.findViewById(R.id.tv_box_3);
            boxText4 = (XMStrokeTextView) root.findViewById(R.id.tv_box_4);
            boxText5 = (XMStrokeTextView) root.findViewById(R.id.tv_box_5);
            boxText6 = (XMStrokeTextView) root.findViewById(R.id.tv_box_6);
            checkImage1 = (ImageView) root.findViewById(R.id.iv_check_1);
            checkImage2 = (ImageView) root.findViewById(R.id.iv_check_2);
            checkImage3 = (ImageView) root.findViewById(R.id.iv_check_3);
            checkImage4 = (ImageView) root.findViewById(R.id.iv_check_4);
            checkImage5 = (ImageView) root.findViewById(R.id.iv_check_5);
            checkImage6 = (ImageView) root.findViewById(R.id.iv_check_6);

            phoneImage = root.findViewById(R.id.iv_phone);
            phoneAfterImage = root.findViewById(R.id.iv_phone_after);

            descText = (TextView) root.findViewById(R.id.tv_desc);
            operationButton = (ImageView) root.findViewById(R.id.iv_operation);
        }
    }

    /**
     * Set in createContentView; every other method reaches the views through it.
     */
    public DialogViews views;

    /**
     * Gates onClick: while it is false, taps on the boxes, the close button and the operation
     * button are all ignored.
     */
    public boolean interactive;

    /**
     * boxImages, textViews and checkImages are parallel, so one index refers to the same box in
     * each; applyBoxState and the select listener depend on this.
     */
    public List<ImageView> boxImages;
    public List<TextView> textViews;

    public List<ImageView> checkImages;

    /**
     * Created on first use by getSelectManager, so read it through that method rather than this
     * field.
     */
    public SelectManager<ImageView> selectManager;

    public HiddenValnoToDialog(@NonNull Activity context) {
        super(context);
        // Starts non-cancelable; applyBoxState or the end of flyBoxesIn turns cancel back on.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);

        // Set after applyDefaultWindow, so this translucent background replaces any background set
        // there.
        window.setBackgroundDrawableResource(R.color.translucent_60_black);
    }

    @Override
    public View createContentView() {
        views = new DialogViews(getLayoutInflater().inflate(getLayoutId(), null));
        return views.root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hidden_lucky_bag;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        boxImages = new ArrayList<>();
        boxImages.add(views.box1);
        boxImages.add(views.box2);
        boxImages.add(views.box3);
        boxImages.add(views.box4);
        boxImages.add(views.box5);
        boxImages.add(views.box6);

        checkImages = new ArrayList<>();
        checkImages.add(views.checkImage1);
        checkImages.add(views.checkImage2);
        checkImages.add(views.checkImage3);
        checkImages.add(views.checkImage4);
        checkImages.add(views.checkImage5);
        checkImages.add(views.checkImage6);

        textViews = new ArrayList<>();
        textViews.add(views.boxText1);
        textViews.add(views.boxText2);
        textViews.add(views.boxText3);
        textViews.add(views.boxText4);
        textViews.add(views.boxText5);
        textViews.add(views.boxText6);

        // Outside standard mode the title, the description and all six labels are swapped; in
        // standard mode the layout's own values stay.
        if (!ValnoToManager.getInstance().isStandardMode()) {
            views.titleImage.setImageResource(R.mipmap.icon_biaoti_manghe);
            views.descText.setText(R.string.hidden_box_desc_hidden);
            views.boxText1.setText(R.string.hidden_box_no_1_hidden);
            views.boxText2.setText(R.string.hidden_box_no_2_hidden);
            views.boxText3.setText(R.string.hidden_box_no_3_hidden);
            views.boxText4.setText(R.string.hidden_box_no_4_hidden);
            views.boxText5.setText(R.string.hidden_box_no_5_hidden);
            views.boxText6.setText(R.string.hidden_box_no_6_hidden);
        }

        // Selection runs over boxImages, so getSelectedPosition later returns a 0-5 list index, or -1
        // when nothing is selected.
        getSelectManager().addItems(boxImages);
        // All six boxes share this dialog as their listener, and onClick tells them apart by id.
        for (ImageView box : boxImages) {
            box.setOnClickListener(this);
        }

        views.closeButton.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    public void bindData(ValnoToInfoVo bagInfo) {
        // A null bagInfo leaves the dialog as it was built: not interactive and not cancelable.
        if (bagInfo == null) {
            return;
        }

        // ValnoToOpenFailedDialog reads this value in its initViews. bindData must therefore run
        // before that dialog is built for its icon and animation to match. Box type 2 picks one
        // image set; any other value picks the other.
        Constants.boxType = bagInfo.getBoxType();
        boolean isHp = Constants.boxType == 2;
        for (int i = 0; i < boxImages.size(); i++) {
            ImageView boxImage = boxImages.get(i);
            // Picks one of three images by the box's place in its group of three: indices 0 and 3
            // give case 0, 1 and 4 give case 1, and 2 and 5 give case 2.
            int iMod3 = i % 3;
            switch (iMod3) {
                case 0:
                    boxImage.setImageResource(isHp ? R.mipmap.hezi_hpjy_zuo : R.mipmap.hezi_wzry_zuo);
                    break;
                case 1:
                    boxImage.setImageResource(isHp ? R.mipmap.hezi_hpjy_zheng : R.mipmap.hezi_wzry_zheng);
                    break;
                case 2:
                    boxImage.setImageResource(isHp ? R.mipmap.hezi_hpjy_you : R.mipmap.hezi_wzry_you);
                    break;
            }
        }
        // Both phone views get the same image, so when the first intro step hides phoneImage and
        // the second shows phoneAfterImage, they show the same picture.
        views.phoneImage.setImageResource(isHp ? R.mipmap.icon_hpdq_mh : R.mipmap.icon_wzdq_mh);
        views.phoneAfterImage.setImageResource(isHp ? R.mipmap.icon_hpdq_mh : R.mipmap.icon_wzdq_mh);

        applyBoxState(bagInfo);
    }

    public final void applyBoxState(ValnoToInfoVo bagInfo) {
        boolean isLimitReached = ValnoToManager.getInstance().isOpenLimitReached();
        // The operation button shows as selected while opens remain, and as unselected once the
        // limit is reached.
        views.operationButton.setSelected(!isLimitReached);
        // Clears any earlier choice, which also hides its check image through the select listener.
        getSelectManager().clearSelection();

        // With an empty index list all boxes are shown and the intro plays, and input stays off
        // until the intro ends.
        if (CollectionUtils.isEmpty(bagInfo.getIdxList())) {
            interactive = false;
            setCancelable(false);

            for (ImageView boxImage : boxImages) {
                if (boxImage != null) {
                    boxImage.setVisibility(View.VISIBLE);
                }
            }

            // Starts the intro chain: phone flies in, shrinks, center box pulses, boxes shuffle
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // flyPhoneOut measures the on-screen positions and sizes of box5 and
                    // phoneImage, so it needs both views laid out; the labels stay hidden until
                    // flyBoxesIn ends.
                    flyPhoneOut();

                    for (TextView textView : textViews) {
                        textView.setVisibility(View.INVISIBLE);
                    }
                }
            }, 500);
        } else {
            interactive = true;
            setCancelable(true);

            // Each listed index hides the box, the check and the label at that position; the null
            // checks skip any index for which a list returns no view.
            for (Integer index : bagInfo.getIdxList()) {
                ImageView boxImage = CollectionUtils.get(boxImages, index);
                if (boxImage != null) {
                    boxImage.setVisibility(View.INVISIBLE);
                }

                ImageView checkImage = CollectionUtils.get(checkImages, index);
                if (checkImage != null) {
                    checkImage.setVisibility(View.INVISIBLE);
                }

                TextView textView = CollectionUtils.get(textViews, index);
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Scales box5 about its center between 1x and 1.2x, reversing on each repeat. Its end listener
     * starts flyBoxesIn, so the boxes move only after the pulse ends.
     */
    public final void pulseCenterBox() {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.withPivotType(Animation.RELATIVE_TO_SELF);
        builder.pivotCenter();
        builder.setFromX(1);
        builder.setToX(1.2f);
        builder.setFromY(1);
        builder.setToY(1.2f);
        builder.setDuration(400L);
        builder.setRepeat(3, Animation.REVERSE);
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                flyBoxesIn();
            }
        });
        ScaleAnimation scaleAnimation = builder.build();
        views.box5.startAnimation(scaleAnimation);
    }

    public final void flyBoxesIn() {
        for (int i = 0; i < boxImages.size(); i++) {
            ImageView boxImage = boxImages.get(i);

            // Screen distance from this box to box5; for example, a box at x=100 and box5 at x=400
            // give 300.
            float xDelta = ActivityBarHelper.getScreenX(views.box5) - ActivityBarHelper.getScreenX(boxImage);
            float yDelta = ActivityBarHelper.getScreenY(views.box5) - ActivityBarHelper.getScreenY(boxImage);

            // Offsets relative to the box's own size
            xDelta /= ActivityBarHelper.getWidth(boxImage);
            // Translate type 1 takes its values as fractions of the view's own size, so with a
            // width of 200 the 300px gap becomes 1.5. For box5 itself both deltas are 0 and it
            // stays in place.
            yDelta /= ActivityBarHelper.getHeight(boxImage);

            TranslateAnimationBuilder builder = TranslateAnimationBuilder.ofType(1);
            builder.setFromXValue(0);
            builder.setToXValue(xDelta);
            builder.setFromYValue(0);
            builder.setToYValue(yDelta);
            builder.setDuration(400L);
            builder.setStartOffset(500L);
            // Each box slides to box5 after a 500ms start offset, and the reverse repeat brings it
            // back to its own place.
            builder.setRepeat(1, Animation.REVERSE);
            builder.setInterpolator(new LinearInterpolator());
            TranslateAnimation translateAnimation = builder.build();
            boxImage.startAnimation(translateAnimation);

            // Every box shares the same offset and duration, so the last box's end marks the end
            // of the whole move; only then do input, cancel and the labels come back.
            if (i == boxImages.size() - 1) {
                translateAnimation.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        interactive = true;
                        setCancelable(true);
                        for (TextView textView : textViews)
                            textView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Shows phoneAfterImage and shrinks it to nothing about its center over 560ms, after a 500ms
     * offset. The end listener hides it and starts pulseCenterBox.
     */
    public final void shrinkPhoneAfter() {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.withPivotType(Animation.RELATIVE_TO_SELF);
        builder.pivotCenter();
        builder.setFromX(1);
        builder.setToX(0);
        builder.setFromY(1);
        builder.setToY(0);
        builder.setDuration(560L);
        builder.setStartOffset(500);
        builder.setInterpolator(new LinearInterpolator());
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                views.phoneAfterImage.setVisibility(View.GONE);
                pulseCenterBox();
            }
        });
        ScaleAnimation scaleAnimation = builder.build();
        // Made visible before the animation starts so that the shrink can be seen; the end
        // listener hides it again.
        views.phoneAfterImage.setVisibility(View.VISIBLE);
        views.phoneAfterImage.startAnimation(scaleAnimation);
    }

    /**
     * Slides phoneImage onto box5 over 900ms, with offsets in its own size units as in flyBoxesIn.
     * The end listener hides it and hands over to shrinkPhoneAfter.
     */
    public final void flyPhoneOut() {
        float xDelta = ActivityBarHelper.getScreenX(views.box5) - ActivityBarHelper.getScreenX(views.phoneImage);
        float yDelta = ActivityBarHelper.getScreenY(views.box5) - ActivityBarHelper.getScreenY(views.phoneImage);

        xDelta /= ActivityBarHelper.getWidth(views.phoneImage);
        yDelta /= ActivityBarHelper.getHeight(views.phoneImage);

        TranslateAnimationBuilder builder = TranslateAnimationBuilder.ofType(1);
        builder.setFromXValue(0);
        builder.setToXValue(xDelta);
        builder.setFromYValue(0);
        builder.setToYValue(yDelta);
        builder.setDuration(900L);
        builder.setInterpolator(new LinearInterpolator());
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                views.phoneImage.setVisibility(View.GONE);
                shrinkPhoneAfter();
            }
        });
        TranslateAnimation translateAnimation = builder.build();
        views.phoneImage.startAnimation(translateAnimation);
    }

    /**
     * Creates the manager once in single mode, so selecting a box deselects the previous one. The
     * listener maps the box back to its index and shows or hides the check image at that same
     * index; views not in boxImages are ignored.
     */
    public final SelectManager<ImageView> getSelectManager() {
        if (selectManager == null) {
            selectManager = new SelectionManagerImpl<>();
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE);
            selectManager.addSelectListener(new SelectManager.SelectListener<ImageView>() {
                @Override
                public void onSelectChanged(ImageView data, boolean status) {
                    int index = boxImages.indexOf(data);
                    if (index == -1) return;
                    ActivityBarHelper.setVisible(checkImages.get(index), status);
                }
            });
        }
        return selectManager;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        //禁用点击事件
        if (!interactive) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_box_1:
            case R.id.iv_box_2:
            case R.id.iv_box_3:
            case R.id.iv_box_4:
            case R.id.iv_box_5:
            case R.id.iv_box_6:
                // Selecting through the manager updates the check images through the select
                // listener.
                getSelectManager().select((ImageView) v, true);
                break;
            case R.id.iv_operation:
                openBox();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only delegates to BaseDialog.
        super.onDismiss(dialog);
    }

    public final void openBox() {
        //暗藏盲盒已达上限，禁止继续开启
        if (ValnoToManager.getInstance().isOpenLimitReached()) {
            ToastUtil.show(AppContext.getString(R.string.hidden_box_open_limited));
            return;
        }
        // The index follows boxImages order, so a tap on iv_box_3 gives 2, and notifyResult
        // receives that 0-based value.
        int curSelectIndex = getSelectManager().getSelectedPosition();
        if (curSelectIndex == -1) {
            ToastUtil.show(AppContext.getString(R.string.hidden_box_choose_first));
            return;
        }
        notifyResult(curSelectIndex);
    }
}
