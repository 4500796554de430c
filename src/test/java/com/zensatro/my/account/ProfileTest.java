/*
 * Checks the edits on the account screen. The nickname is sent at once and is checked in the
 * stored field and in both of the server's user views. Gender and head picture are only sent when
 * the screen is left by its back button. Leaving sets result code 16 with the local head path, and
 * the uploaded picture's URL is stored.
 */
package com.zensatro.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zensatro.my.R;
import com.zensatro.my.util.Constant;

import org.junit.Test;

import java.io.File;

/** The account screen: nickname, gender and head picture. */
public class ProfileTest extends AccountTestBase {

    @Test
    public void changesTheNickname() throws Exception {
        login(PHONE, "abc123");
        Activity screen = fromMeView(R.id.ll_me_account);
        tap(screen.findViewById(R.id.rl_account_name));
        ((EditText) inDialog(R.id.et_nick)).setText("鹿鹿");
        tap(inDialog(R.id.btn_nick_confirm));
        waitForToast("昵称修改成功");
        assertEquals("鹿鹿", text(screen, R.id.tv_account_name));
        assertEquals("鹿鹿", stored("NICK_NAME"));
        assertEquals("鹿鹿", call("/getUserInfo", "token", stored("TOKEN")).get("nickName").getAsString());
        // The new nickname also shows as UserName in the community user info.
        assertEquals("鹿鹿", call("/shequgetUserInfos", "token", stored("TOKEN")).getAsJsonArray("UserInfos")
                .get(0).getAsJsonObject().get("UserName").getAsString());
    }

    @Test
    public void changesGenderAndHeadPictureOnLeaving() throws Exception {
        login(PHONE, "abc123");
        Activity screen = fromMeView(R.id.ll_me_account);
        tap(screen.findViewById(R.id.rl_account_sex));
        // The first item of the gender dialog sets 男.
        tap(inDialog(R.id.title));
        assertEquals("男", text(screen, R.id.tv_account_gender));

        tap(screen.findViewById(R.id.rl_account_head));
        // Takes the dialog's content entry; pickPicture then supplies the picture.
        tap(inDialog(R.id.content));
        pickPicture(screen);

        tap(screen.findViewById(R.id.ib_back));
        assertEquals(16, shadowOf(screen).getResultCode());
        // The head path handed back names a file that exists.
        assertTrue(new File(shadowOf(screen).getResultIntent().getStringExtra("INTENT_HEAD_IMG")).exists());
        // The URL is stored only after the upload, so the test waits for it to start with the
        // server's files path.
        waitFor(() -> stored("USER_HEAD_URL").startsWith("http://www.shop.example/files/"));
        JsonObject user = call("/getUserInfo", "token", stored("TOKEN"));
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals(stored("USER_HEAD_URL"), user.get("picture").getAsString());
        // Hands the result back to the Me tab.
        returnResult(screen, app.get());
    }

    @Test
    public void aGenderOnlyChangeSendsTheDefaultHead() throws Exception {
        // Deleting the saved head file first means no picture exists when only the gender changes.
        new File(Constant.USER_HEAD_PATH, "userHead.png").delete();
        login(PHONE, "abc123");
        Activity screen = fromMeView(R.id.ll_me_account);
        tap(screen.findViewById(R.id.rl_account_sex));
        tap(inDialog(R.id.title));
        tap(screen.findViewById(R.id.ib_back));
        // With no head file, the head sent is the default picture, whose URL ends with
        // /default.png.
        waitFor(() -> stored("USER_HEAD_URL").endsWith("/default.png"));
        assertEquals(1, call("/getUserInfo", "token", stored("TOKEN")).get("gender").getAsInt());
    }
}
