/*
 * Supplies the dialog for a welnotia entry with its tag, type, title, optional content and button
 * text; createDialog must not return null.
 */
package app.welnotia.callback;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.zendenor.happytribe.welnotia.dialog.SuperWelnoTiaDialog;

public interface WelnoTiaDialogProvider {
    @NonNull
    SuperWelnoTiaDialog createDialog(Activity activity);

    String getTag();

    int getType();

    String getTitle();

    @Nullable
    String getContent();

    String getButtonText();
}
