/*
 * Drives a post's comment box and the full comment list through the screens, then checks the
 * outcome against the server's comment totals. The checks cover a sent comment, whitespace-only
 * input, and a send made with a refused token. A helper asks the server for a post's total through
 * the `PlId`/`Ptype` pair, so each test proves what was stored and not only what the list shows.
 * `openPost` waits until the detail screen holds both its title and its single seeded comment, so
 * later counts start from a known 1.
 */
package com.zensatro.my.community;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Writing a comment, and the full comment list. */
public class CommentTest extends CommunityTestBase {

    @Test
    public void commentOnAPostShowsAtTheTopOfItsComments() throws Exception {
        final TieziDetailActivity detail = openPost();
        EditText input = (EditText) detail.findViewById(R.id.et_pinlun);
        input.setText("谢谢，试试看");
        detail.findViewById(R.id.comment_send).performClick();
        waitForToast("评论成功");
        // The box is emptied only after the send succeeds; the refused-send test below shows the
        // text is kept otherwise.
        assertEquals("", input.getText().toString());
        final ListView comments = list(detail.findViewById(R.id.community_image_comment_list));
        // Waiting for 2 rows, and then reading row 0, shows new comments are listed newest first
        // above the one seeded comment.
        waitFor(() -> comments.getCount() == 2);
        // The comment body is the third text of its row (index 2).
        assertEquals("谢谢，试试看", texts(row(comments, 0)).get(2));
        // The server total is 1 seeded plus 1 sent, which proves the comment was stored.
        assertEquals(2, comments("1", "2"));
    }

    @Test
    public void fullListPagesAndTakesComments() throws Exception {
        FragmentActivity main = openForum();
        // Ten comments are stored straight on the server before the screen opens, so the first
        // page starts full.
        for (int i = 1; i <= 10; i++) {
            call("/shequsetPingluns", "token", token, "Ptype", "3", "PlId", "2", "ReplyId", "0", "Pl_desc", "第" + i + "条");
        }
        row(list(tab(main, 0)), 0).findViewById(R.id.text_community_video_comment).performClick();
        final CommentListActivity all = next(main);
        final ListView comments = list(all.findViewById(R.id.spl_home_home));
        // The list stops at 10 rows although 10 exist, so one page holds 10 comments.
        waitFor(() -> comments.getCount() == 10);
        // An eleventh comment added after loading can only show up through the next page.
        call("/shequsetPingluns", "token", token, "Ptype", "3", "PlId", "2", "ReplyId", "0", "Pl_desc", "第11条");
        pullUp(all.findViewById(R.id.spl_home_home));
        // 11 rows means the pull-up appended exactly the one extra comment.
        waitFor(() -> comments.getCount() == 11);
        type(all, R.id.notice_text, "从全部评论里写的");
        all.findViewById(R.id.comment_send).performClick();
        waitForToast("评论成功");
        waitFor(() -> comments.getCount() == 10 && rows(comments).get(2).equals("从全部评论里写的"));
        // 10 seeded, plus the eleventh, plus the one typed on screen, gives 12.
        assertEquals(12, comments("2", "3"));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        final TieziDetailActivity detail = openPost();
        type(detail, R.id.et_pinlun, "   ");
        detail.findViewById(R.id.comment_send).performClick();
        // The toast is read with no wait, so the blank-input check happens at click time, before
        // any request.
        assertEquals("评论内容为空！", ShadowToast.getTextOfLatestToast());
        // The total stays at the seeded 1.
        assertEquals(1, comments("1", "2"));
    }

    @Test
    public void refusedCommentKeepsTheTextAndShowsWhy() throws Exception {
        final TieziDetailActivity detail = openPost();
        detail.findViewById(R.id.txt_comment_all).performClick();
        final CommentListActivity all = next(detail);
        // The full list must show the post's one comment before the token is spoiled. The token is
        // changed only after loading, so loading itself still succeeds.
        waitFor(() -> list(all.findViewById(R.id.spl_home_home)).getCount() == 1);
        // The stored `TOKEN` preference is overwritten, so the next send carries a value the
        // server refuses, as the 请先登录 toast confirms.
        MYApplication.mSp.edit().putString("TOKEN", "expired").commit();
        EditText input = (EditText) all.findViewById(R.id.notice_text);
        input.setText("还在吗");
        all.findViewById(R.id.comment_send).performClick();
        waitForToast("请先登录");
        // A refused send leaves the typed text in place, so the user can retry.
        assertEquals("还在吗", input.getText().toString());
        assertEquals(1, comments("1", "2"));
    }

    /** Opens the seeded post 新手爸爸求助 (one comment) from the posts tab. */
    private TieziDetailActivity openPost() throws Exception {
        // Pager position 4 is 七嘴八舌, which lists 3 posts; row 2 is the post opened here.
        final TieziDetailActivity detail = openRow(openForum(), "七嘴八舌", 4, 3, 2);
        waitFor(() -> text(detail, R.id.community_tiezi_title).equals("新手爸爸求助")
                && list(detail.findViewById(R.id.community_image_comment_list)).getCount() == 1);
        return detail;
    }

    /**
     * Reads the stored `totals` for the comment target with this id and type.
     */
    private static int comments(String id, String type) throws Exception {
        return call("/shequgetPingluns", "PlId", id, "Ptype", type).get("totals").getAsInt();
    }
}
