/*
 * Reuses CommonRuleDialog unchanged and only supplies the dungeon rule layout.
 */
package xyz.zendenor.happytribe.dungeon.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.CommonRuleDialog;

public class DungeonRuleDialog extends CommonRuleDialog {

    public DungeonRuleDialog(@NonNull Activity owner) {
        super(owner);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_rule;
    }
}
