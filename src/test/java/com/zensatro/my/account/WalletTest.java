/*
 * Checks the wallet, withdrawal and commission screens against the server's figures for the
 * signed-in account. Balances are read both from the screen and straight from the server through
 * usable(), and the withdraw helper drives the bank dialog and the form in the order the screen
 * needs: bank first, then amount and payee fields, then confirm. Two tests stop the server to see
 * how a screen recovers from a failed request.
 */
package com.zensatro.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensatro.my.R;
import com.zensatro.my.activity.WithdrawActivity;
import com.zensatro.my.server.ShopServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Wallet: balance, trades paged, withdraw to a bank; commission and commission friends. */
public class WalletTest extends AccountTestBase {

    /**
     * Reads the usable balance from the server, so a withdrawal is checked apart from what the
     * screen shows.
     */
    private double usable() throws Exception {
        return call("/getUserInfo", "token", stored("TOKEN")).get("hasBalance").getAsDouble();
    }

    /** Fills the withdrawal form with the bank at the position of the bank list and the amount, and confirms. */
    private static void withdraw(Activity screen, int bank, String amount) throws Exception {
        tap(screen.findViewById(R.id.tv_withdraw_bank));
        AdapterView<?> banks = inDialog(R.id.lv_select_bank);
        // The row click needs the list's adapter, so the helper waits for it first.
        waitFor(() -> banks.getAdapter() != null);
        // The position is passed as both the row position and the row id.
        banks.performItemClick(null, bank, bank);
        type(screen, R.id.et_withdraw_money, amount);
        type(screen, R.id.et_withdraw_name, "王小鹿");
        type(screen, R.id.et_withdraw_card_num, "6217000011113333");
        type(screen, R.id.et_withdraw_phone, PHONE);
        tap(screen.findViewById(R.id.btn_confirm_withdraw));
    }

    /** On a German device, whose numbers have a decimal comma. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void showsTheBalanceAndPagesTheTrades() throws Exception {
        // Eight withdrawals of 1 are made on the server before the app signs in, moving 8 from
        // usable to frozen: 520.5 becomes 512.5 and the frozen 100 becomes 108, while the total
        // stays 620.5.
        String token = call("/login", "userName", PHONE, "password", "abc123").get("token").getAsString();
        for (int i = 0; i < 8; i++) {
            call("/setRequestBalanceDraw", "token", token, "amount", "1", "bankName", "招商银行", "accountName", "王小鹿",
                    "merchantCode", "6222000011112222", "tradePassword", "");
        }
        login(PHONE, "abc123");
        Activity screen = fromMe("钱包");
        // Under the German locale the figures still carry a decimal point, so they are not
        // formatted by locale.
        assertEquals("620.5", text(screen, R.id.tv_bbb_num));
        assertEquals("512.5", text(screen, R.id.tv_withdraw_useable));
        assertEquals("108.0", text(screen, R.id.tv_withdraw_freeze));
        // The first load shows ten trades; scrolling to the end asks for more and brings the count
        // to eleven.
        waitFor(() -> rows(screen, R.id.lv_withdraw_record) == 10);
        scrollToEnd(screen.findViewById(R.id.lv_withdraw_record));
        waitFor(() -> rows(screen, R.id.lv_withdraw_record) == 11);
    }

    @Test
    public void aFailedRefreshEmptiesTheTrades() throws Exception {
        login(PHONE, "abc123");
        Activity screen = fromMe("钱包");
        ListView trades = screen.findViewById(R.id.lv_withdraw_record);
        waitFor(() -> trades.getCount() > 0);
        // With the server stopped the pull-to-refresh fails, and the list must be emptied rather
        // than left showing the old rows.
        server.stop();
        pullDown(screen.findViewById(R.id.spl_wallet));
        waitForToast("请求服务器失败");
        assertEquals(0, trades.getCount());
        // and the next layout pass finds the list as its adapter says
        shadowOf(trades).populateItems();
    }

    @Test
    public void withdrawsToABankFromTheList() throws Exception {
        login(PHONE, "abc123");
        Activity wallet = fromMe("钱包");
        tap(wallet.findViewById(R.id.tv_withdraw));
        Activity screen = next(wallet);
        // Picks the bank at position 1 and withdraws 100: usable falls from 520.5 to 420.5 and
        // frozen rises from 100 to 200.
        withdraw(screen, 1, "100");
        assertEquals("中国建设银行", text(screen, R.id.tv_withdraw_bank));
        waitFor(() -> usable() == 420.5);
        assertEquals(200, call("/getUserInfo", "token", stored("TOKEN")).get("frozenBalance").getAsDouble(), 0);
    }

    @Test
    public void aWithdrawalPastTheBalanceIsRefused() throws Exception {
        login(PHONE, "abc123");
        Activity screen = start(WithdrawActivity.class, new Intent());
        // 520.51 is one cent above the usable 520.5; once the loading dialog closes, the balance
        // is unchanged.
        withdraw(screen, 0, "520.51");
        Dialog loading = dialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(520.5, usable(), 0);
    }

    /**
     * A failed bank request is not kept: after the dialog is closed and the server restarted,
     * opening it again loads the banks.
     */
    @Test
    public void theBankListIsAskedForAgainAfterAFailure() throws Exception {
        login(PHONE, "abc123");
        Activity screen = start(WithdrawActivity.class, new Intent());
        server.stop();
        tap(screen.findViewById(R.id.tv_withdraw_bank));
        waitForToast("请求服务器失败");
        tap(inDialog(R.id.btn_select_bank_close));
        // The new server replaces the stopped one in the shared field, so later calls reach it.
        server = ShopServer.startAsProxy();
        tap(screen.findViewById(R.id.tv_withdraw_bank));
        AdapterView<?> banks = inDialog(R.id.lv_select_bank);
        waitFor(() -> banks.getAdapter() != null && banks.getCount() > 0);
    }

    /**
     * The friends button on the commission screen opens a list of ten friends, name0 among them.
     */
    @Test
    public void showsCommissionAndTheFriends() throws Exception {
        login(PHONE, "abc123");
        Activity screen = fromMe("佣金");
        tap(screen.findViewById(R.id.btn_commission_my_friend));
        Activity friends = next(screen);
        RecyclerView list = friends.findViewById(R.id.commis_friend_recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(friends.getWindow().getDecorView()).contains("name0"));
    }
}
