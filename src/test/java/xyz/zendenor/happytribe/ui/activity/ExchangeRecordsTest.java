/*
 * Exchanges the first mall goods, then follows it into the exchange records reached from the mine
 * tab and submits contact info for that record. The records start empty, and after the exchange
 * exactly one is listed. The contact dialog keeps its submit disabled for a five-digit QQ number;
 * with six digits, submitting opens the success dialog, and afterwards the record's row shows its
 * description.
 */
package xyz.zendenor.happytribe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.MallAppTest;
import xyz.zendenor.happytribe.ui.dialog.CommitInfoDialog;
import xyz.zendenor.happytribe.ui.dialog.CommitSuccessDialog;

/** Exchange records from the mine tab, with the contact info sent for a record. */
public class ExchangeRecordsTest extends MallAppTest {

    @Test
    public void anExchangeIsListedAndItsContactInfoSubmitted() {
        startApp();
        host.tap("我的");
        host.tap("iv_logistics_info");
        assertTrue(top() instanceof ExchangeTribeRecordsActivity);
        // This is checked before any exchange, so the empty layout is expected.
        assertEquals(View.VISIBLE, view(R.id.layout_result_empty).getVisibility());
        host.back();

        host.tap("商城");
        // The row's operation button is tapped instead of the row itself; its confirmation is then
        // accepted through tv_confirm.
        tapRow(view(R.id.rv_content), 0, R.id.iv_operation);
        host.tap("tv_confirm");
        host.tap("我的");
        host.tap("iv_logistics_info");
        RecyclerView records = view(R.id.recycler_view);
        // The activity's own dataList is counted, not the adapter.
        assertEquals(1, ((ExchangeTribeRecordsActivity) top()).dataList.size());
        assertShows("热门好物1");

        tapRow(records, 0, R.id.tv_submit);
        assertTrue(host.dialog() instanceof CommitInfoDialog);
        View submit = view(R.id.tv_operation);
        host.type("et_phone", "13800138000");
        host.type("et_qq", "12345");
        assertFalse("a QQ number has at least 6 digits", submit.isEnabled());
        host.type("et_qq", "123456");
        host.tap("tv_operation");
        assertTrue(host.dialog() instanceof CommitSuccessDialog);
        assertShows("客服QQ：");
        host.back();
        // Once the success dialog is closed, the first record's description becomes visible.
        assertEquals(View.VISIBLE, records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_desc).getVisibility());
    }
}
