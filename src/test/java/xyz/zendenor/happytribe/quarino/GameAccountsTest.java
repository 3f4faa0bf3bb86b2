package xyz.zendenor.happytribe.quarino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;

import java.lang.reflect.Field;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.game.GameTabTestBase;
import xyz.zendenor.happytribe.quarino.activity.QuariNoEditActivity;
import xyz.zendenor.happytribe.quarino.activity.QuariNoListActivity;

/**
 * Game accounts from the mine tab: the first one added with its game, district and
 * contact type, then listed and edited, the contact type kept as chosen.
 */
public class GameAccountsTest extends GameTabTestBase {

    private void tapRow(int listId, int position) {
        RecyclerView list = host.top().findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle();
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void addedAccountIsListedAndEditingKeepsItsContactType() throws Exception {
        host.launch();
        assertTrue(host.tap("同意"));
        assertTrue(host.tap("我的"));
        // No account yet: the edit page, with the games and the districts of the stand-in server.
        assertTrue(host.tap("iv_address_info"));
        assertTrue(host.top() instanceof QuariNoEditActivity);
        assertOnScreen(R.id.edt_user_game_name);
        tapRow(R.id.rv_category, 0);
        tapRow(R.id.rv_area_list, 0);
        tapRow(R.id.rv_area_detail_list, 2);
        assertTrue(host.type("edt_user_game_name", "小王"));
        assertTrue(host.type("edt_user_game_contact", "wx123"));
        assertTrue(host.tap("tv_contact_type"));
        assertTrue(host.tap("tv_contact_choose_wx"));
        assertTrue(host.tap("tv_operation"));
        assertTrue(!(host.top() instanceof QuariNoEditActivity));

        // The mine tab's pull-to-refresh brings the account with the user: the list shows it.
        SwipeRefreshLayout refresh = host.fragments().get(0).getView().findViewById(R.id.swipe_refresh);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        host.settle();
        assertTrue(host.tap("iv_address_info"));
        assertTrue(host.top() instanceof QuariNoListActivity);
        assertTrue(host.texts().toString(), host.texts().contains("游戏账号 [tv_title]"));
        assertOnScreen(R.id.layout_add_account);
        assertTrue(host.texts().toString(), host.texts().contains("QQ区 QQ3区 [tv_service_detail]"));
        assertTrue(host.texts().toString(), host.texts().contains("联系方式:微信wx123 [tv_user_contact]"));

        // Editing only the name keeps the contact type chosen before.
        assertTrue(host.tap("iv_edit"));
        assertEquals("微信", text(R.id.tv_contact_type));
        assertTrue(host.type("edt_user_game_name", "小李"));
        assertTrue(host.tap("tv_operation"));
        await("the edited row", () -> host.top() instanceof QuariNoListActivity
                && host.texts().contains("角色名:小李 [tv_user_name]"));
        assertTrue(host.texts().toString(), host.texts().contains("联系方式:微信wx123 [tv_user_contact]"));
    }
}
