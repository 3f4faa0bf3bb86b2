/*
 * Shows the finished picture for a puzzle level and offers save, share, retry and next-level
 * actions. start() puts the level into the Intent extra "key_current_level", and onCreate reads it
 * back before anything uses it. onCreate inflates the layout into FinishViews, wires the click
 * listeners, then calls reportPageView, which loads the image and shows an interstitial ad. Both
 * loading and saving go through PuzzleManager, keyed by the default puzzle id from AppDataCache
 * and the current levelInfo.
 */
package xyz.zendenor.happytribe.puzzle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.ShareHelper;
import app.helper.AppDataCache;
import app.helper.StatisticsHelper;
import app.puzzle.PuzzleManager;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.puzzle.model.PuzzleLevelInfoVo;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;

public class PuzzleTribeFinishActivity extends BaseActivity {
    /**
     * Callers must pass the level here because the activity reads it only from this extra. It must
     * be Serializable, since it is read back with getSerializableExtra.
     */
    public static void start(Context context, PuzzleLevelInfoVo puzzleLevelInfoVo) {
        context.startActivity(
                new Intent(context, PuzzleTribeFinishActivity.class)
                .putExtra("key_current_level", puzzleLevelInfoVo)
        );
    }

    public FinishViews views;

    public PuzzleLevelInfoVo levelInfo;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mainView = getLayoutInflater().inflate(R.layout.activity_puzzle_complete, null);
        views = new FinishViews(mainView);
        setContentView(views.root);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);

        // This must run before reportPageView, because refreshImage reads levelInfo and draws
        // nothing while it is null.
        readLevelFromIntent(getIntent());

        setClickListeners();
        reportPageView();
    }

    /**
     * Loads the picture first, then asks StatisticsHelper to show the interstitial ad tagged
     * "pt_cp001" over this activity.
     */
    public final void reportPageView() {
        refreshImage();
        StatisticsHelper.showInterstitialAd(activity, "pt_cp001", null);
    }

    public final void readLevelFromIntent(Intent intent) {
        levelInfo = (PuzzleLevelInfoVo) intent.getSerializableExtra("key_current_level");
    }

    public final void setClickListeners() {
        ActivityBarHelper.fitStatusBar(views.topLayout);
        views.backButton.setOnClickListener(this);
        views.shareButton.setOnClickListener(this);
        views.nextLevelView.setOnClickListener(this);
        views.saveImageView.setOnClickListener(this);
        views.tryAgainView.setOnClickListener(this);
    }

    public final void refreshImage() {
        // With no level in the Intent, the image is left empty and the try-again view keeps its
        // layout visibility.
        if (levelInfo != null) {
            int puzzleId = AppDataCache.getInstance().getDefaultPuzzleId();
            Bitmap image = PuzzleManager.getInstance().loadLevelBitmap(puzzleId, levelInfo);
            // If the bitmap cannot be loaded, the try-again view is shown instead. Tapping it
            // calls this method again, and it is hidden once a bitmap loads.
            if (image == null) {
                views.tryAgainView.setVisibility(View.VISIBLE);
            } else {
                views.imageView.setImageBitmap(image);
                views.tryAgainView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The back button has no case here and is handled by super.onClick, along with any other
        // registered view.
        switch(v.getId()) {
            case R.id.view_save_image: {
                saveImage();
                break;
            }
            case R.id.view_next_level: {
                PuzzleTribeGameMainActivity.start(activity);
                // Closes this screen after launching the game screen, so the finished screen is
                // not left on the back stack beneath it.
                finish();
                break;
            }
            case R.id.iv_share: {
                ShareHelper.showInviteShareDialog(activity);
                break;
            }
            case R.id.tv_try_again: {
                refreshImage();
                break;
            }
            default:
                super.onClick(v);
        }
    }

    /**
     * Becomes true only when saveLevelToAlbum returns true. A failed save leaves it false, so the
     * next tap tries again.
     */
    public boolean imageSaved;
    public final void saveImage() {
        // Once a save has succeeded, later taps only repeat the success toast instead of writing
        // the picture to the album again.
        if (imageSaved) {
            ToastUtil.show(AppContext.getString(R.string.puzzle_save_success));
        } else {
            int puzzleId = AppDataCache.getInstance().getDefaultPuzzleId();
            imageSaved = PuzzleManager.getInstance().saveLevelToAlbum(puzzleId, levelInfo);
        }
    }

    /**
     * Holds the view references, looked up once from the inflated root so the activity does not
     * search for them on each use.
     */
    public static class FinishViews {
        public View root;
        public ImageView imageView;
        public ImageView shareButton;
        public ImageView backButton;
        public ConstraintLayout topLayout;
        public View tryAgainView;
        public View saveImageView;
        public View nextLevelView;

        public FinishViews(View view) {
            this.root = view;

            this.backButton = view.findViewById(R.id.iv_back);
            this.shareButton = view.findViewById(R.id.iv_share);
            this.topLayout = view.findViewById(R.id.layout_top);
            this.imageView = view.findViewById(R.id.iv_image);
            TextView textView = view.findViewById(R.id.tv_next_level);
            this.nextLevelView = view.findViewById(R.id.view_next_level);
            this.saveImageView = view.findViewById(R.id.view_save_image);
            this.tryAgainView = view.findViewById(R.id.tv_try_again);
        }
    }
}
