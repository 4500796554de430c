/*
 * Exercises the address screens against the server's address list for the signed-in account, which
 * starts with two addresses. Each test signs in, opens a screen, acts on its rows or form, then
 * checks both the screen and the list the server returns from /getUserAddrList. A form opened from
 * the manage screen is finished and checked for result code 13. Its result is then handed back by
 * hand to the manage screen, which reloads its count.
 */
package com.zensatro.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.zensatro.my.R;
import com.zensatro.my.activity.AddAddressActivity;
import com.zensatro.my.activity.ManagerAddressActivity;
import com.zensatro.my.activity.SelectAddress;
import com.zensatro.my.model.AddressInfoResultAddr;
import com.zensatro.my.view.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Addresses: list, add and edit with the province-city-county picker, delete, set default, select. */
public class AddressTest extends AccountTestBase {

    private JsonArray addresses() throws Exception {
        // Asks the server directly with the stored token, so the checks see what was saved rather
        // than what the screen shows.
        return call("/getUserAddrList", "token", stored("TOKEN")).getAsJsonArray("addr");
    }

    private ManagerAddressActivity manage() throws Exception {
        login(PHONE, "abc123");
        // The area data has to be loaded before the form's province-city-county picker can show.
        waitForAreas();
        ManagerAddressActivity screen = fromMe("管理地址");
        // The account holds two addresses, so the count text reaching "2" means the list finished
        // loading.
        waitFor(() -> "2".equals(text(screen, R.id.tv_address_num)));
        return screen;
    }

    /** Saves the form that the screen opened and hands its result back to the screen. */
    private void save(Activity screen, Activity form) throws Exception {
        tap(form.findViewById(R.id.tv_add_address_confirm));
        waitFor(form::isFinishing);
        // 13 is the result code the form sets after a successful save; returnResult then delivers
        // it to the manage screen.
        assertEquals(13, shadowOf(form).getResultCode());
        returnResult(form, screen);
    }

    @Test
    public void addsAnAddressPickedOnTheWheels() throws Exception {
        ManagerAddressActivity screen = manage();
        // The first row shows the name of the first stored address.
        assertEquals("王小鹿", text(row(screen.findViewById(R.id.lv_manager_address_list), 0), R.id.tv_address_name));
        tap(screen.findViewById(R.id.btn_manager_address_add));
        AddAddressActivity form = next(screen);
        type(form, R.id.et_add_address_name, "李小鹿");
        type(form, R.id.et_add_address_phone, "13700137000");
        type(form, R.id.et_add_address_detail_address, "南京路100号");
        tap(form.findViewById(R.id.rl_add_address_select_addr));
        ((WheelView) inDialog(R.id.wv_area_province)).setCurrentItem(1);
        // With the province wheel on its second item and the other wheels at their first,
        // confirming writes the joined province, city and county into the form: 上海市上海市黄浦区.
        tap(inDialog(R.id.btn_area_confirm));
        assertEquals("上海市上海市黄浦区", text(form, R.id.tv_add_address_area));
        save(screen, form);
        // Two addresses plus the new one gives 3, and the new address comes last in the server's
        // list, at index 2.
        assertEquals("3", text(screen, R.id.tv_address_num));
        assertEquals("上海市", addresses().get(2).getAsJsonObject().get("province").getAsString());
    }

    @Test
    public void editsSetsTheDefaultAndDeletes() throws Exception {
        ManagerAddressActivity screen = manage();
        ListView list = screen.findViewById(R.id.lv_manager_address_list);
        // Editing row 1 opens the form already filled with that address, including its joined area
        // text.
        tap(row(list, 1).findViewById(R.id.tv_address_edit));
        AddAddressActivity form = next(screen);
        assertEquals("浙江省杭州市西湖区", text(form, R.id.tv_add_address_area));
        type(form, R.id.et_add_address_name, "王二鹿");
        save(screen, form);
        assertEquals("王二鹿", text(row(list, 1), R.id.tv_address_name));
        assertEquals("王二鹿", addresses().get(1).getAsJsonObject().get("name").getAsString());

        // Setting row 1 as default is checked by polling the server's isDefault flag for that
        // address.
        tap(row(list, 1).findViewById(R.id.tv_mananger_address_set));
        waitFor(() -> addresses().get(1).getAsJsonObject().get("isDefault").getAsBoolean());
        // Deleting row 0 leaves one address, the edited one, which moves to index 0.
        tap(row(list, 0).findViewById(R.id.tv_address_delete));
        waitFor(() -> "1".equals(text(screen, R.id.tv_address_num)));
        assertEquals("王二鹿", addresses().get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, addresses().size());
    }

    @Test
    public void refusesAnEleventhAddress() throws Exception {
        login(PHONE, "abc123");
        // The two stored addresses plus eight saved straight through the server give ten, the
        // limit the add button enforces.
        for (int i = 0; i < 8; i++) {
            call("/saveUserAddr", "token", stored("TOKEN"), "name", "王" + i, "mobile", PHONE, "province", "北京市",
                    "city", "北京市", "district", "东城区", "address", i + "号", "isDefault", "false");
        }
        ManagerAddressActivity screen = start(ManagerAddressActivity.class, new Intent());
        waitFor(() -> "10".equals(text(screen, R.id.tv_address_num)));
        tap(screen.findViewById(R.id.btn_manager_address_add));
        assertEquals("最多添加10个地址", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast; no form is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void selectsAnAddressForTheOrder() throws Exception {
        login(PHONE, "abc123");
        // The extras mark the screen as opened from the order flow (1) with address id 1 selected,
        // so the first row, id 1, shows checked.
        SelectAddress screen = start(SelectAddress.class,
                new Intent().putExtra("INTENT_FROM_WHERE", 1).putExtra("INTENT_SELECT_ADDRESS_ID", 1));
        waitFor(() -> rows(screen, R.id.lv_address_list) == 2);
        ListView list = screen.findViewById(R.id.lv_address_list);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_address)).isChecked());
        // Ticking the other row returns that address, id 2, with result code 14 and finishes the
        // screen at once.
        tap(row(list, 1).findViewById(R.id.cb_address));
        assertEquals(14, shadowOf(screen).getResultCode());
        assertEquals(2, ((AddressInfoResultAddr) shadowOf(screen).getResultIntent().getSerializableExtra("MODEL_ADDRESS")).getId());
        assertTrue(screen.isFinishing());
    }
}
