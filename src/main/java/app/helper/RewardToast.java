/*
 * Shows a long, centered toast built from a custom layout, setting the given text on its highlight
 * text view. All toast work happens inside a runnable posted to AppContext's handler, so
 * showRewardToast returns before the toast is created.
 */
package app.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;

public class RewardToast {

    public static void showRewardToast(@NonNull String highlightText) {
        AppContext.getHandler().post(() -> {
            Toast toast = new Toast(AppContext.getContext());
            toast.setView(((LayoutInflater) AppContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_reward_video, null));
            TextView tvHighlightText = toast.getView().findViewById(R.id.tv_highlight_text);
            tvHighlightText.setText(highlightText);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
