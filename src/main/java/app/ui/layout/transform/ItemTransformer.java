/*
 * Defines how an item view is adjusted for its float position.
 */
package app.ui.layout.transform;

import android.view.View;

public interface ItemTransformer {

    void transformItem(View item, float position);
}
