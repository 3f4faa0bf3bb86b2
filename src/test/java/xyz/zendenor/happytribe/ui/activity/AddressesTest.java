package xyz.zendenor.happytribe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.MallAppTest;

/**
 * Shipping addresses, reached from the exchange records' title bar: add with the city
 * picker, edit, make default, delete.
 */
public class AddressesTest extends MallAppTest {

    @Test
    public void addEditMakeDefaultAndDeleteAddresses() {
        startApp();
        host.tap("我的");
        host.tap("iv_logistics_info");
        host.tap("收货地址");
        assertTrue(top() instanceof AddressListActivity);
        assertEquals(View.VISIBLE, view(R.id.layout_empty).getVisibility());

        add("张三", "13800138000", "四川省", "成都市", "武侯区", "人民南路1号");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof AddressListActivity);
        assertShows("四川省成都市武侯区人民南路1号");
        add("李四", "13900139000", "湖北省", "武汉市", "洪山区", "珞喻路2号");
        assertShows("湖北省武汉市洪山区珞喻路2号");
        RecyclerView list = view(R.id.rv_content);
        assertEquals(2, list.getAdapter().getItemCount());

        // Editing only the name keeps the area.
        tapRow(list, 0, R.id.tv_edit);
        assertTrue(top() instanceof EditAddressActivity);
        host.type("et_name", "张三丰");
        host.tap("tv_operation");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertShows("张三丰");
        assertShows("四川省成都市武侯区人民南路1号");

        // The second address becomes the default: the first one is the default no more.
        tapRow(list, 1, R.id.tv_default);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        host.settle();
        assertFalse(row(list, 0).findViewById(R.id.tv_default).isSelected());
        assertTrue(row(list, 1).findViewById(R.id.tv_default).isSelected());

        tapRow(list, 0, R.id.tv_delete);
        host.tap("确定");
        assertEquals(1, list.getAdapter().getItemCount());
        assertShows("李四");
    }

    /** The add button, the location request answered, the form filled with the picked area, saved. */
    private void add(String name, String phone, String province, String city, String district, String detail) {
        View add = view(R.id.layout_empty).isShown() ? view(R.id.tv_operation_empty) : view(R.id.tv_operation);
        add.performClick();
        host.settle();
        if (host.dialog() != null) {
            host.tap("OK");
            allowPermissions();
        }
        assertTrue(top() instanceof EditAddressActivity);
        host.type("et_name", name);
        host.type("et_detail", detail);
        host.type("et_phone", phone);
        assertFalse("no area picked yet", view(R.id.tv_operation).isEnabled());
        assertFalse("the greyed-out 保存 does nothing", host.tap("保存"));
        host.tap("tv_area");
        pickInList(province);
        // the picker's title shows the province's name, as the city's row does: the tap picks the row
        assertTrue(host.tap(city));
        pickInList(district);
        host.type("et_phone", phone.substring(1));
        assertFalse("a phone number has 11 digits", view(R.id.tv_operation).isEnabled());
        host.type("et_phone", phone);
        assertTrue(view(R.id.tv_operation).isEnabled());
        host.tap("tv_operation");
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
