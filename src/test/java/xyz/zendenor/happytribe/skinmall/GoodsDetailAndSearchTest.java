/*
 * Drives the mall through the app's own screens, using the helpers inherited from MallAppTest.
 * Each test starts the app on the mall tab, then taps and types its way to the goods detail or the
 * search screen and checks the texts and lists shown. The detail test opens the first goods row
 * and exchanges it, so its exchanged count goes from 0 to 1. The search test runs a word search, a
 * search with no match and a hot-word search. The join test feeds three generated pictures to the
 * search's join form.
 */
package xyz.zendenor.happytribe.skinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.activity.MallGoodDetailActivity;
import xyz.zendenor.happytribe.skinmall.activity.SearchMallActivity;

/** Goods detail (and an exchange made from it), and the mall search. */
public class GoodsDetailAndSearchTest extends MallAppTest {

    @Test
    public void detailShowsTheGoodsAndCountsAnExchangeMadeFromIt() {
        startApp();
        // Child id 0 taps the row itself at position 0, which opens that goods' detail.
        tapRow(view(R.id.rv_content), 0, 0);
        assertTrue(top() instanceof MallGoodDetailActivity);
        assertEquals("热门好物1", text(R.id.tv_title));
        assertEquals("100", text(R.id.tv_magic));
        assertEquals("市场价 ¥10", text(R.id.tv_price));
        assertEquals("已兑换0件", text(R.id.tv_exchange_num));

        // The operation button asks for confirmation with the price and the name; tv_confirm
        // completes the exchange, and the detail's count then shows the new total.
        host.tap("tv_operation");
        assertShows("确认花费100金币兑换热门好物1吗？");
        host.tap("tv_confirm");
        assertEquals("已兑换1件", text(R.id.tv_exchange_num));
    }

    @Test
    public void searchByWordAndByHotWordShowsTheMatchingGoodsOrTheEmptyNote() {
        startApp();
        host.tap("tv_search");
        assertTrue(top() instanceof SearchMallActivity);
        RecyclerView hotWords = view(R.id.rv_hot_word);
        // The hot-word list is kept so its first word can be tapped at the end of the test.
        assertEquals(3, hotWords.getAdapter().getItemCount());

        search("耳机");
        // The same results list is checked after the later searches, for its visibility and its
        // counts.
        RecyclerView results = view(R.id.rv_content);
        assertEquals(1, results.getAdapter().getItemCount());
        assertShows("蓝牙耳机");

        search("没有的东西");
        // With no match, the empty layout shows and the results list is hidden.
        assertEquals(View.VISIBLE, view(R.id.layout_result_empty).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        // The input is cleared before the first hot word is tapped. Tapping that word searches by
        // it, and the list then holds 4 goods.
        host.tap("iv_clear");
        tapRow(hotWords, 0, 0);
        assertEquals(4, results.getAdapter().getItemCount());
        assertShows("英雄皮肤·星光");
    }

    /** The search's join form takes three pictures one after another, the add tile beside them until the third. */
    @Test
    public void joinFormTakesThreePicturesOneAfterAnother() throws IOException {
        startApp();
        host.tap("tv_search");
        host.tap("iv_shop_join_hot_key");
        // The picture is written into the activity's cache directory so that host.pick can be
        // handed a real file path.
        File png = new File(top().getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int picked = 0; picked < 3; picked++) {
            // host.tap returns whether it found the view, and the message names how many pictures
            // were already picked, so a failure shows which round lost the add tile.
            assertTrue("add tile after " + picked + " pictures", host.tap("iv_add"));
            assertTrue(host.pick(png.getPath()));
        }
        // Three children means three pictures, with the add tile gone after the third.
        assertEquals(3, ((RecyclerView) view(R.id.rv_join_pic)).getChildCount());
    }

    /**
     * Fires the keyboard's search action, as a user would. The settle call then lets the request
     * and the list update finish before the caller checks anything.
     */
    private void search(String word) {
        EditText input = view(R.id.et_input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }
}
