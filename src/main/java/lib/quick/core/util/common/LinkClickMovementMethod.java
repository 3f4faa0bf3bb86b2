package lib.quick.core.util.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the links of a protocol text tappable. A tapped link opens the app's policy page
 * (SystemWebviewActivity, which shows the bundled user agreement and privacy policy for their
 * URLs) with the URL as its "weburl" extra; other clickable spans act as usual.
 */
public class LinkClickMovementMethod extends LinkMovementMethod {

    /** Named, not referenced, so that this library class does not depend on the app's screens. */
    private static final String POLICY_ACTIVITY = "xyz.zendenor.happytribe.ui.activity.SystemWebviewActivity";

    private final Context context;

    public LinkClickMovementMethod(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            URLSpan span = findUrlSpan(widget, buffer, event);
            if (span != null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context.getPackageName(), POLICY_ACTIVITY));
                intent.putExtra("weburl", span.getURL());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static URLSpan findUrlSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] spans = buffer.getSpans(offset, offset, URLSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
