package xyz.zendenor.happytribe.dungeon.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;

/**
 * Asks before the dungeon's award is chosen again; the caller's listener hears the confirm.
 */
public class DungeonReselectConfirmDialog extends TipDialog {

    public DungeonReselectConfirmDialog(@NonNull Activity activity) {
        super(activity);
        setContentText(AppContext.getString(R.string.dungeon_reselect_confirm_content));
    }
}
