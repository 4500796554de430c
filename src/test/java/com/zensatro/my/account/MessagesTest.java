/*
 * Walks the message centre: the summary line of each kind, the list of system messages and one
 * message opened from that list.
 */
package com.zensatro.my.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AdapterView;

import com.zensatro.my.R;

import org.junit.Test;

/** Messages: the centre, a kind's list and one message. */
public class MessagesTest extends AccountTestBase {

    @Test
    public void readsAMessageFromTheCentre() throws Exception {
        login(PHONE, "abc123");
        Activity centre = fromMeView(R.id.ib_me_message);
        // Each summary fills in once its kind has loaded, so the checks wait rather than assert at
        // once.
        waitFor(() -> text(centre, R.id.tv_system_message).equals("6月18日全场满199减30。"));
        waitFor(() -> text(centre, R.id.tv_message_deal).startsWith("您的订单2024060100001已提交"));
        waitFor(() -> text(centre, R.id.tv_system_logistics).contains("SF1024008800"));
        tap(centre.findViewById(R.id.rl_system_message));
        Activity list = next(centre);
        assertEquals("系统消息", text(list, R.id.tv_title));
        waitFor(() -> rows(list, R.id.lv_message_list) == 2);
        AdapterView<?> rows = list.findViewById(R.id.lv_message_list);
        // Position and id 1 open the second of the two system messages.
        rows.performItemClick(null, 1, 1);
        Activity message = next(list);
        assertEquals("欢迎光临", text(message, R.id.tv_message_title));
        assertEquals("结算时可用宝宝币抵扣现金，每个宝宝币抵0.1元。", text(message, R.id.tv_message_detail));
    }
}
