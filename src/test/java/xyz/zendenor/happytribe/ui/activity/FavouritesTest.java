/*
 * Marks two mall goods, rows 0 and 2, as favourites and checks that the favourites screen lists
 * both. It then opens the exchange confirmation from one row and backs out. Both goods are then
 * unfavourited, and the test checks the empty note and its link back to the mall. Reopening
 * favourites confirms that the server holds none either.
 */
package xyz.zendenor.happytribe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.MallAppTest;
import xyz.zendenor.happytribe.ui.dialog.ExchangeConfirmDialog;
import xyz.zendenor.happytribe.ui.fragment.MallTabTribeFragment;

/** Favourites, marked in the mall and kept by the server, exchanged and dropped from the mine tab. */
public class FavouritesTest extends MallAppTest {

    @Test
    public void favouriteFromTheMallThenExchangeAndUnfavouriteInFavourites() {
        startApp();
        RecyclerView goods = view(R.id.rv_content);
        // Only the first collect's toast is checked.
        tapRow(goods, 0, R.id.tv_collect);
        assertEquals("收藏成功，可在我的收藏中查看", ShadowToast.getTextOfLatestToast());
        tapRow(goods, 2, R.id.tv_collect);

        host.tap("我的");
        host.tap("iv_favorites");
        assertTrue(top() instanceof FavoritesHappytribeActivity);
        RecyclerView favourites = view(R.id.rv_content_favorite);
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertShows("已收藏");

        // Going back closes the confirmation without exchanging.
        tapRow(favourites, 1, R.id.iv_operation);
        assertTrue(host.dialog() instanceof ExchangeConfirmDialog);
        host.back();

        // After the first removal, the former second row moves up to position 0, so the same
        // position is tapped twice.
        tapRow(favourites, 0, R.id.tv_collect);
        tapRow(favourites, 0, R.id.tv_collect);
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.v_favorites_none).getVisibility());
        host.tap("tv_to_mall");
        // After tv_to_mall, the first fragment must be the mall tab.
        assertTrue(host.fragments().get(0) instanceof MallTabTribeFragment);

        // The server has dropped them too: the favourites screen opens empty.
        host.tap("我的");
        // The screen loads its list from the server again here.
        host.tap("iv_favorites");
        assertEquals(View.VISIBLE, view(R.id.v_favorites_none).getVisibility());
    }
}
