/*
 * Nine-cell card grid that draws each cell's collection progress and, when enabled, lets the user
 * mark one cell as selected. initViews inflates the layout into the view, binds three parallel
 * nine-element view arrays indexed 0 to 8, and fills five icon tables in the same cell order.
 * setDatas picks each cell's icon from its collected count and the group size, and writes the
 * count as text. Taps on cell images go through onClick to selectCard, and getSelectPostion reads
 * the selection back from overlay visibility.
 */
package xyz.zendenor.happytribe.collectcards.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.collectcards.model.ParticipationActivityInfoVo;

/**
 * 9宫格卡片图片
 */
@SuppressLint("NewApi")
public class Collect9CardView extends LinearLayout implements View.OnClickListener {


    public ImageView[] patchworkViews;
    public View rootView;
    public TextView[] processViews;
    /**
     * Selection overlays. There is no separate selection field: the selection is whichever overlay
     * is visible.
     */
    public ImageView[] selectViews;
    public final Context context;
    /**
     * Starts false, so taps are ignored until setClickAble(true) is called.
     */
    public boolean clickable;

    /**
     * Per-cell icon tables with nine entries each, in cell order. emptyIcons is for a cell with
     * nothing collected, and setDatas uses stage1 to stage4 as the count rises.
     */
    public int[] emptyIcons;
    public int[] stage1Icons;
    public int[] stage2Icons;
    public int[] stage3Icons;
    public int[] stage4Icons;


    /**
     * Sets context and inflates itself instead of delegating, so each constructor path runs
     * initViews exactly once.
     */
    public Collect9CardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public Collect9CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Collect9CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Does nothing while clickable is false. Tapping the already selected cell keeps it selected
     * rather than toggling it off.
     */
    public final void selectCard(View v) {
        if (!clickable) {
            return;
        }
        // The tag was set to the cell index in bindPatchworkViews, so the cast unboxes a value
        // from 0 to 8.
        int position = (int) v.getTag();
        for (int i = 0; i < selectViews.length; i++) {
            if (selectViews[i] != selectViews[position]) {
                selectViews[i].setVisibility(GONE);
            }
        }
        // For example, a tap on the fifth cell (tag 4) leaves only overlay 4 visible, and
        // getSelectPostion then returns 5.
        selectViews[position].setVisibility(VISIBLE);
    }


    /**
     * Takes a 1-based position from 1 to 9 (the length of emptyIcons) and returns null outside
     * that range. Quality 4 maps to stage1Icons, 2 maps to stage2Icons, and every other value maps
     * to stage4Icons. For example, (2, 3) returns stage2Icons[2]. emptyIcons and stage3Icons are
     * never returned here.
     */
    public Integer getIconResId(int quality, int position) {
        if (position < 1 || position > emptyIcons.length) {
            return null;
        }
        if (quality == 4) {
            return stage1Icons[position - 1];
        } else if (quality == 2) {
            return stage2Icons[position - 1];
        }
        return stage4Icons[position - 1];
    }


    /**
     * Overlays start hidden, so a fresh grid reports no selection. i and j always move together,
     * so each overlay lands at its id's index.
     */
    public final void bindSelectViews(View rootView) {
        int[] ids = new int[]{R.id.iv_select_1, R.id.iv_select_2, R.id.iv_select_3,
                R.id.iv_select_4, R.id.iv_select_5, R.id.iv_select_6, R.id.iv_select_7,
                R.id.iv_select_8, R.id.iv_select_9};
        selectViews = new ImageView[ids.length];
        for (int i = 0, j = 0; i < ids.length; i++, j++) {
            selectViews[j] = rootView.findViewById(ids[i]);
            selectViews[j].setVisibility(GONE);
            selectViews[j].setTag(j);
        }
    }


    /**
     * Registers this view as each cell's click listener, so taps reach onClick and then
     * selectCard.
     */
    public final void bindPatchworkViews(View rootView) {
        int[] ids = new int[]{R.id.iv_patchwork_1, R.id.iv_patchwork_2, R.id.iv_patchwork_3,
                R.id.iv_patchwork_4, R.id.iv_patchwork_5, R.id.iv_patchwork_6, R.id.iv_patchwork_7,
                R.id.iv_patchwork_8, R.id.iv_patchwork_9};
        patchworkViews = new ImageView[ids.length];
        for (int i = 0, j = 0; i < ids.length; i++, j++) {
            patchworkViews[j] = rootView.findViewById(ids[i]);
            patchworkViews[j].setTag(j);
            patchworkViews[j].setOnClickListener(this);
        }
    }

    public final void bindProcessViews(View rootView) {
        int[] ids = new int[]{R.id.tv_process_1, R.id.tv_process_2, R.id.tv_process_3,
                R.id.tv_process_4, R.id.tv_process_5, R.id.tv_process_6, R.id.tv_process_7,
                R.id.tv_process_8, R.id.tv_process_9};
        processViews = new TextView[ids.length];
        for (int i = 0, j = 0; i < ids.length; i++, j++) {
            processViews[j] = rootView.findViewById(ids[i]);
            processViews[j].setTag(j);
        }
    }

    /**
     * Inflating with this as the root attaches the layout to this view and returns this, so
     * rootView is the view itself. All three bind steps must run before setDatas or any tap, since
     * those index the arrays.
     */
    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_collect_9cards_v2, this);
        bindPatchworkViews(rootView);
        bindSelectViews(rootView);
        bindProcessViews(rootView);
        emptyIcons = new int[]{
                R.mipmap.ic_patch_1_0
                , R.mipmap.ic_patch_2_0
                , R.mipmap.ic_patch_3_0
                , R.mipmap.ic_patch_4_0
                , R.mipmap.ic_patch_5_0
                , R.mipmap.ic_patch_6_0
                , R.mipmap.ic_patch_7_0
                , R.mipmap.ic_patch_8_0
                , R.mipmap.ic_patch_9_0
        };
        stage1Icons = new int[]{
                R.mipmap.ic_patch_1_1
                , R.mipmap.ic_patch_2_1
                , R.mipmap.ic_patch_3_1
                , R.mipmap.ic_patch_4_1
                , R.mipmap.ic_patch_5_1
                , R.mipmap.ic_patch_6_1
                , R.mipmap.ic_patch_7_1
                , R.mipmap.ic_patch_8_1
                , R.mipmap.ic_patch_9_1
        };
        stage2Icons = new int[]{
                R.mipmap.ic_patch_1_2
                , R.mipmap.ic_patch_2_2
                , R.mipmap.ic_patch_3_2
                , R.mipmap.ic_patch_4_2
                , R.mipmap.ic_patch_5_2
                , R.mipmap.ic_patch_6_2
                , R.mipmap.ic_patch_7_2
                , R.mipmap.ic_patch_8_2
                , R.mipmap.ic_patch_9_2
        };
        stage3Icons = new int[]{
                R.mipmap.ic_patch_1_3
                , R.mipmap.ic_patch_2_3
                , R.mipmap.ic_patch_3_3
                , R.mipmap.ic_patch_4_3
                , R.mipmap.ic_patch_5_3
                , R.mipmap.ic_patch_6_3
                , R.mipmap.ic_patch_7_3
                , R.mipmap.ic_patch_8_3
                , R.mipmap.ic_patch_9_3
        };
        stage4Icons = new int[]{
                R.mipmap.ic_patch_1_4
                , R.mipmap.ic_patch_2_4
                , R.mipmap.ic_patch_3_4
                , R.mipmap.ic_patch_4_4
                , R.mipmap.ic_patch_5_4
                , R.mipmap.ic_patch_6_4
                , R.mipmap.ic_patch_7_4
                , R.mipmap.ic_patch_8_4
                , R.mipmap.ic_patch_9_4
        };
    }

    /**
     * Scans overlays in order and returns the 1-based index of the first visible one, or -1 when
     * none is visible. For example, a visible overlay at array index 2 gives 3.
     */
    public int getSelectPostion() {
        int index = 1;
        for (ImageView v : selectViews) {
            if (v.getVisibility() == VISIBLE) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_patchwork_1:
            case R.id.iv_patchwork_2:
            case R.id.iv_patchwork_3:
            case R.id.iv_patchwork_4:
            case R.id.iv_patchwork_5:
            case R.id.iv_patchwork_6:
            case R.id.iv_patchwork_7:
            case R.id.iv_patchwork_8:
            case R.id.iv_patchwork_9:
                selectCard(v);
                break;
        }
    }

    public void setClickAble(boolean b) {
        this.clickable = b;
    }


    public void setDelegate(Delegate delegate) {

    }

    public interface Delegate {

    }


    /**
     * Returns early, leaving the grid unchanged, when vo is null or its debris list is null or
     * empty. The loop stops at the shorter of the list and the nine cells, so extra entries are
     * dropped, and cells beyond a short list keep their previous images and text.
     */
    public void setDatas(ParticipationActivityInfoVo vo) {
        if (vo == null) {
            return;
        }
        if (vo.getDebridDetailVoList() == null || vo.getDebridDetailVoList().isEmpty()) {
            return;
        }
        int groupNum = vo.getActivityInfoVo().getCardGroupNum();
        List<ParticipationActivityInfoVo.DebridDetailVo> debridDetailVoList = vo.getDebridDetailVoList();
        for (int i = 0; i < debridDetailVoList.size() && i < processViews.length; i++) {
            ParticipationActivityInfoVo.DebridDetailVo item = debridDetailVoList.get(i);
            // The text is marked selected only when the count exceeds the group size: 5 of 4 is
            // selected, but 4 of 4 is not.
            processViews[i].setSelected(item.getNum() > groupNum);
            // With group size 2, count 1 shows stage2 and higher counts show stage4. With 4,
            // counts 1 to 3 show stage1 to stage3 and higher shows stage4. Any other size only
            // distinguishes 0 from non-zero. Counts matching no branch, including negatives, fall
            // to stage4.
            switch (groupNum) {
                case 2:
                    if (item.getNum() == 0) {
                        patchworkViews[i].setImageResource(emptyIcons[i]);
                    } else if (item.getNum() == 1) {
                        patchworkViews[i].setImageResource(stage2Icons[i]);
                    } else {
                        patchworkViews[i].setImageResource(stage4Icons[i]);
                    }
                    break;
                case 4:
                    if (item.getNum() == 0) {
                        patchworkViews[i].setImageResource(emptyIcons[i]);
                    } else if (item.getNum() == 1) {
                        patchworkViews[i].setImageResource(stage1Icons[i]);
                    } else if (item.getNum() == 2) {
                        patchworkViews[i].setImageResource(stage2Icons[i]);
                    } else if (item.getNum() == 3) {
                        patchworkViews[i].setImageResource(stage3Icons[i]);
                    } else {
                        patchworkViews[i].setImageResource(stage4Icons[i]);
                    }
                    break;
                default:
                    if (item.getNum() == 0) {
                        patchworkViews[i].setImageResource(emptyIcons[i]);
                    } else {
                        patchworkViews[i].setImageResource(stage4Icons[i]);
                    }
                    break;
            }
            // For example, 3 collected in a group of 4 shows 3/4.
            String text = item.getNum() + "/" + groupNum;
            processViews[i].setText(text);
        }
    }
}
