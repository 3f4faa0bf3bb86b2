package common.core.support.util.image;

/**
 * Tap on a list's empty view (RecyclerViewAdapter.emptyListener), e.g. to reload.
 */
public interface AdUrlFactory {
    void onClick();
}
