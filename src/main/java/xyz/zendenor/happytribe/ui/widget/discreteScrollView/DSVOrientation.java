package xyz.zendenor.happytribe.ui.widget.discreteScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Direction in which a {@link DiscreteScrollView} lays out and scrolls its items.
 */
public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL);

    final int recyclerOrientation;

    DSVOrientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
