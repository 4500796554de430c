/*
 * Builds a dialog from the actionsheet layout, pins it to the bottom of the window and shows it.
 * Its title, content and cancel rows each report a fixed index (0, 1, 2) to the caller's
 * OnActionSheetSelected and then dismiss the dialog. Only the static showSheet is usable, and it
 * returns the dialog already showing so the caller can keep a handle to it.
 */
package com.zensatro.my.community;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.my.R;

/**
 * sheet自定义对话框
 */
public class ActionSheet {

    //注意 构造函数属于私有，当前类无法实例化
    private ActionSheet() {
    }

    /**
     * 显示底部选择对话框，点击的条目依次回调 0、1、2
     *
     * @return 显示中的对话框
     */
    public static Dialog showSheet(final Context context, final OnActionSheetSelected acitonSheetSelcted,
                                   DialogInterface.OnCancelListener cancleListener) {

        final Dialog dlg = new Dialog(context, R.style.ActionSheet);   //新建一个Dialog
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(  //获取一个LayoutInflater实例，即实时化这个布局
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);//实例化布局

        // A minimum width far above any screen width makes the layout stretch across the whole
        // dialog window.
        layout.setMinimumWidth(10000);//设置布局的最小宽度
        TextView Title = (TextView) layout.findViewById(R.id.title);
        TextView Content = (TextView) layout.findViewById(R.id.content);
        TextView Cancel = (TextView) layout.findViewById(R.id.cancel);


        Title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acitonSheetSelcted.OnClick(0);
                dlg.dismiss();
            }
        });
        Content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acitonSheetSelcted.OnClick(1);
                dlg.dismiss();
            }
        });
        // The cancel row is an ordinary selection that reports 2. Because it calls dismiss rather
        // than cancel, the OnCancelListener passed in is not run for it.
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acitonSheetSelcted.OnClick(2);
                dlg.dismiss();
            }
        });

        //获取对话框所在的窗体
        Window w = dlg.getWindow();

        //获得窗体的属性
        WindowManager.LayoutParams lp = w.getAttributes();

        lp.x = 0;//设置x坐标
        lp.y = -1000;//设置y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        //点击外围不解散
        dlg.setCanceledOnTouchOutside(false);
        // With outside touches disabled, this listener fires when the dialog is cancelled, such as
        // by the back key, and never for any of the three rows.
        if (cancleListener != null) {
            dlg.setOnCancelListener(cancleListener);
        }
        dlg.setContentView(layout);
        dlg.show();//显示对话框

        return dlg;
    }

    /**
     * Receives 0 for the title row, 1 for the content row and 2 for the cancel row.
     */
    public interface OnActionSheetSelected {
        void OnClick(int whichButton);
    }
}
