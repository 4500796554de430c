/*
 * Builds the app's dialogs and bottom sheets and wires their buttons to callbacks. Most
 * confirmations go through confirm, which builds a dialog_common layout via getCommWarnDialog,
 * shows it, closes it on the first button and then calls a CancelOrderBack. Every dialog built
 * here uses the CustomDialog style. All except the loading dialog and the sheets are widened by
 * setWidth. Sheets come from ActionSheet.showSheet, and setSheetTexts relabels them afterwards.
 * Reporting chains showSelectItemDialog into an OkHttpUtils post whose reply is parsed with Gson.
 * The interfaces at the end carry the user's choices back to callers.
 */
package com.zensatro.my.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zensatro.my.R;
import com.zensatro.my.activity.LoginActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.ActionSheet;
import com.zensatro.my.model.BaseResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 对话框工具类
 */
public class DialogUtils {

    /**
     * 显示加载中对话框
     *
     * @return the dialog, already showing
     */
    public static Dialog showLoadingDialog(Activity activity) {
        // Only outside touches are blocked, so a back press can still cancel the dialog. The
        // caller must keep the returned dialog and dismiss it when loading ends.
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 提示登录, its confirm button opens LoginActivity
     */
    public static Dialog getLoginDialog(final Context context, int titleRes) {
        // A one-element array lets the anonymous listener reach a dialog that is assigned only
        // after the listener is created, since a captured local must be effectively final.
        final Dialog[] dialog = new Dialog[1];
        // Returned unshown, so the caller must call show(); the cancel button only closes the
        // dialog.
        dialog[0] = getCommWarnDialog(context, R.layout.dialog_common, context.getString(titleRes),
                context.getString(R.string.login_in), context.getString(R.string.btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                });
        return dialog[0];
    }

    /**
     * 拨打客服电话: asks first, then opens the dialer with Constant.SERVICE_PHONE
     */
    public static void callPhone(final Activity activity) {
        // Reuses CancelOrderBack as a plain confirm action. ACTION_DIAL only fills in the number,
        // so no call permission is needed and the user still has to press call.
        confirm(activity, "客服电话：" + Constant.SERVICE_PHONE, "呼叫", new CancelOrderBack() {
            @Override
            public void cancelOrder() {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constant.SERVICE_PHONE)));
            }
        });
    }

    /**
     * 举报: the user picks a reason, which is sent to the server
     *
     * @param type 1 图片, 2 帖子, 3 视频, 4 讨论
     */
    public static void showJuBaoView(final Activity activity, final int id, final int type) {
        // The chosen text itself, not its index, is sent as Jb_desc, so renaming an entry changes
        // what the server receives.
        ArrayList<String> reasons = new ArrayList<>(Arrays.asList("垃圾广告", "色情低俗", "人身攻击", "其他"));
        showSelectItemDialog(activity, "举报", reasons, new GetText() {
            @Override
            public void getText(String reason) {
                HashMap<String, String> map = new HashMap<>();
                // When no TOKEN is stored, the default given here is sent and the report still
                // goes out.
                map.put("token", MYApplication.mSp.getString("TOKEN", ""));
                map.put("JbId", String.valueOf(id));
                map.put("Jtype", String.valueOf(type));
                map.put("Jb_desc", reason);
                OkHttpUtils.post(activity, Constant.SHEQU_JUBAO, map, true, new OkHttpUtils.OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(String jsonStr) {
                        try {
                            // Toasts result.msg from the reply. A reply that fails to parse or
                            // lacks result throws into the catch, and no toast appears.
                            ToastUtils.toast(new Gson().fromJson(jsonStr, BaseResult.class).getResult().getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 分享 through ShareSDK's one-key share screen
     *
     * @param id       the shared item (not part of the shared content)
     * @param type     1 图片, 2 帖子, 3 视频 (not part of the shared content)
     * @param title    null shares under the app name
     * @param imageUrl may be null
     */
    public static void showShare(int id, int type, Context context, String title, String text, String imageUrl) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // A null title falls back to the app name; getActionShare always passes null and so shares
        // under R.string.app_name.
        oks.setTitle(title == null ? context.getString(R.string.app_name) : title);
        oks.setText(text);
        // Without an image URL, the share carries only the title, text and site.
        if (imageUrl != null) {
            oks.setImageUrl(imageUrl);
        }
        oks.setSite(context.getString(R.string.app_name));
        oks.show(context);
    }

    /**
     * 分享Sheet: 微信好友 / 微信朋友圈 / 取消
     */
    public static Dialog getActionShare(final Activity activity) {
        Dialog dialog = ActionSheet.showSheet(activity, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void OnClick(int whichButton) {
                // Both entries share the same way: the index is not passed to showShare, which
                // always uses SHARE_DES and no image. Any other index, such as cancel, does
                // nothing.
                if (whichButton == 0 || whichButton == 1) {
                    showShare(0, 0, activity, null, Constant.SHARE_DES, null);
                }
            }
        }, null);
        setSheetTexts(dialog, "微信好友", "微信朋友圈");
        return dialog;
    }

    /**
     * 头像来源Sheet: 拍照 starts the camera with request code 0, 从相册选择 the album with 1. The
     * activity hands the result to MediaUtils.onActivityResult.
     */
    public static Dialog getActionSheet(final Activity activity) {
        // Request codes 0 and 1 let the activity tell a camera result from an album result. A
        // fresh MediaUtils per tap is enough because the camera file lives in a static field.
        return ActionSheet.showSheet(activity, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void OnClick(int whichButton) {
                if (whichButton == 0) {
                    new MediaUtils().getPhotoFromCamera(activity, 0);
                } else if (whichButton == 1) {
                    new MediaUtils().getPhotoFromAlbum(activity, 1);
                }
            }
        }, null);
    }

    /**
     * 性别Sheet: 男 / 女 / 取消
     */
    public static Dialog getActionSheetSex(Activity activity, final GetSex getSex) {
        Dialog dialog = ActionSheet.showSheet(activity, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void OnClick(int whichButton) {
                // Index 0 calls getMale and index 1 calls getFemale; other taps, such as cancel,
                // call neither.
                if (whichButton == 0) {
                    getSex.getMale();
                } else if (whichButton == 1) {
                    getSex.getFemale();
                }
            }
        }, null);
        setSheetTexts(dialog, "男", "女");
        return dialog;
    }

    /**
     * Requires the sheet layout to hold TextViews with ids title and content; if either is
     * missing, findViewById returns null and this line throws.
     */
    private static void setSheetTexts(Dialog sheet, String first, String second) {
        ((TextView) sheet.findViewById(R.id.title)).setText(first);
        ((TextView) sheet.findViewById(R.id.content)).setText(second);
    }

    /**
     * 取消订单确认
     */
    public static void cancelOrder(Context context, CancelOrderBack back) {
        confirm(context, "确定取消该订单吗？", context.getString(R.string.confirm), back);
    }

    /**
     * 删除图片确认
     */
    public static void deleteImg(Activity activity, CancelOrderBack back) {
        confirm(activity, "确定删除这张图片吗？", activity.getString(R.string.confirm), back);
    }

    /**
     * Shows a dialog_common whose confirm button closes it and then runs back.
     */
    private static void confirm(Context context, String msg, String confirmText, final CancelOrderBack back) {
        // Unlike getLoginDialog, the dialog is shown here and not returned, so callers never get a
        // handle to dismiss it themselves.
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = getCommWarnDialog(context, R.layout.dialog_common, msg, confirmText,
                context.getString(R.string.tv_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first means back.cancelOrder runs with the dialog already
                        // gone, for example before callPhone opens the dialer.
                        dialog[0].dismiss();
                        back.cancelOrder();
                    }
                });
        dialog[0].show();
    }

    /**
     * 单选列表对话框, reports the chosen item's text
     */
    public static void showSelectItemDialog(Activity activity, String title, final ArrayList<String> items, final GetText getText) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_select_item);
        ((TextView) dialog.findViewById(R.id.tv_dialog_select_title)).setText(title);
        ListView list = (ListView) dialog.findViewById(R.id.lv_dialog_select_list);
        // ArrayAdapter works on the given list, and the click handler reads items by position.
        // Items must therefore not change while the dialog is open.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the index in items because the adapter shows the list in order
                // with no header rows.
                dialog.dismiss();
                getText.getText(items.get(position));
            }
        });
        setWidth(dialog, activity);
        dialog.show();
    }

    /**
     * Two-button warning on layoutRes (dialog_common). listener belongs to the first button (btnA) and
     * does not close the dialog; the second button (btnB) only closes it.
     */
    public static Dialog getCommWarnDialog(Context context, int layoutRes, String msg, String btnA, String btnB,
                                           View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        // layoutRes must contain tv_dialog_common_msg and both button ids; otherwise findViewById
        // returns null and the setText calls throw.
        dialog.setContentView(layoutRes);
        ((TextView) dialog.findViewById(R.id.tv_dialog_common_msg)).setText(msg);
        Button confirm = (Button) dialog.findViewById(R.id.btn_dialog_common_confirm);
        confirm.setText(btnA);
        // The listener does not close the dialog. Callers that want that must dismiss it
        // themselves, as confirm and getLoginDialog do, and a null listener leaves the button
        // doing nothing.
        confirm.setOnClickListener(listener);
        Button cancel = (Button) dialog.findViewById(R.id.btn_dialog_common_cancel);
        cancel.setText(btnB);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setWidth(dialog, context);
        return dialog;
    }

    /**
     * Resolves the three string resources with getString and delegates, so both overloads build
     * identical dialogs.
     */
    public static Dialog getCommWarnDialog(Context context, int layoutRes, int msgRes, int btnARes, int btnBRes,
                                           View.OnClickListener listener) {
        return getCommWarnDialog(context, layoutRes, context.getString(msgRes), context.getString(btnARes),
                context.getString(btnBRes), listener);
    }

    /**
     * 80% of the screen width
     */
    private static void setWidth(Dialog dialog, Context context) {
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Only the width changes. For example, a screen width of 1080 from ScreenUtils gives
        // (int)(1080 * 0.8) = 864, truncated toward zero.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Despite its name, it is the general confirm action for callPhone, deleteImg and cancelOrder.
     */
    public interface CancelOrderBack {
        void cancelOrder();
    }

    public interface GetText {
        void getText(String s);
    }

    /**
     * One callback per sheet entry instead of a passed value; the cancel entry reaches neither.
     */
    public interface GetSex {
        void getMale();

        void getFemale();
    }
}
