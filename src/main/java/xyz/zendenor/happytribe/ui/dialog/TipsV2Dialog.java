/*
 * A variant of the tip dialog with its own layout and a holder that also finds a title image.
 * Setting a title hides that image. initData is left empty, so the base dialog's video icon toggle
 * does not run here.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import xyz.zendenor.happytribe.R;

/**
 * 提示-v2
 */
public class TipsV2Dialog extends TipDialog {

    /**
     * Being protected, this constructor can be called only from this package or from a subclass.
     */
    protected TipsV2Dialog(Activity activity) {
        super(activity);
    }

    @Override
    public void setTitleText(CharSequence title) {
        super.setTitleText(title);
        // titleImage is read only when the holder is the v2 type built in createContentView.
        if (viewHolder instanceof TipsV2ViewHolder) {
            TipsV2ViewHolder.getTitleImage((TipsV2ViewHolder) viewHolder).setVisibility(View.GONE);
        }
    }

    @Override
    public View createContentView() {
        viewHolder = new TipsV2ViewHolder(getLayoutInflater().inflate(getLayoutId(), null));
        return viewHolder.rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tips_v2;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {

    }

    public static class TipsV2ViewHolder extends DialogViews {

        public final ImageView titleImage;

        public TipsV2ViewHolder(View rootView) {
            super(rootView);
            titleImage = rootView.findViewById(R.id.iv_title);
        }

        public static ImageView getTitleImage(TipsV2ViewHolder holder) {
            return holder.titleImage;
        }
    }

}
