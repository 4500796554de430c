/*
 * A search screen. The user can type a keyword, tap one of the server's hot keywords, or tap an
 * earlier search. Each path opens SearchListOrMonActivity with INTENT_FROM_WHERE 2 and the chosen
 * text. Past searches are kept in shared preferences under HISTORY_SEARCH as a single comma-joined
 * string. onResume reloads that string and setHistorySearch rebuilds its rows; a typed search
 * appends to it, and the empty-history dialog clears it. A text watcher switches the right-hand
 * button's label, and _onClick picks its action by reading that label back.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.HotSearchInfo;
import com.zensatro.my.model.HotSearchInfoResult;
import com.zensatro.my.model.HotSearchInfoResultKeywords;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**搜索界面
 */
public class SearchActivity extends BaseActivity {

    private EditText mEtContent;
    private TextView mTvSearchOrCancel;
    private TextView mTvEmpty;
    private LinearLayout mLlHot;
    private LinearLayout mLlHistory;
    private SharedPreferences mSp;
    /**
     * Cached copy of HISTORY_SEARCH, refreshed in each onResume. _onClick reads it to drop
     * duplicates before writing a new history string.
     */
    private String mHistorySearch;
    /**
     * Held in a field so the confirm listener can dismiss the dialog it belongs to.
     */
    private Dialog mDialog;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);
        mEtContent = (EditText) findViewById(R.id.et_search_content);
        mTvSearchOrCancel = (TextView) findViewById(R.id.tv_search_cancel_or_search);
        mTvEmpty = (TextView) findViewById(R.id.tv_search_empty);
        mLlHot = (LinearLayout) findViewById(R.id.ll_search_hot);
        mLlHistory = (LinearLayout) findViewById(R.id.ll_search_history);
    }

    @Override
    protected void addListener() {
        mTvEmpty.setOnClickListener(this);
        mTvSearchOrCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text turns the button into a search button; clearing the field turns it back
                // into cancel.
                if (s.length() > 0) {
                    mTvSearchOrCancel.setText(getResources().getString(R.string.search));
                } else {
                    mTvSearchOrCancel.setText(getResources()
                            .getString(R.string.tv_cancel));
                }
            }
        });
    }

    @Override
    protected void initData() {
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        // Focus is requested at once, but the keyboard request runs 500 ms later on the Timer's
        // background thread.
        mEtContent.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEtContent
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtContent, 0);
            }
        }, 500);
        // onResume reads the history through this shared preferences reference.
        mSp = MYApplication.mSp;

        doHotSearch();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mHistorySearch = mSp.getString("HISTORY_SEARCH", "");
        setHistorySearch();
    }

    private void setHistorySearch() {
        // Existing rows are removed first, so each onResume rebuilds the list instead of adding
        // duplicate rows.
        mLlHistory.removeAllViews();
        if (!TextUtils.isEmpty(mHistorySearch)){
            String regularExpression = ",";
            // Empty pieces are skipped below. For example, ",shoes,bags" splits into "", "shoes"
            // and "bags" and gives two rows.
            String[] split = mHistorySearch.split(regularExpression);
            if (split != null){
                for (int i = 0; i < split.length; i++) {
                    // A final copy is needed so each row's click listener keeps its own keyword.
                    final String s=split[i];
                    if (!TextUtils.isEmpty(s)){
                        View view = View.inflate(this, R.layout.item_history_search, null);
                        TextView tv = (TextView)view.findViewById(R.id.tv_history_search);
                        tv.setText(s);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SearchActivity.this, SearchListOrMonActivity.class);
                                intent.putExtra("INTENT_FROM_WHERE", 2);
                                // History taps forward this screen's nation id (default -1); hot
                                // keyword taps always send -1.
                                intent.putExtra("INTENT_NATION_ID", getIntent().getIntExtra("INTENT_NATION_ID", -1));
                                intent.putExtra("INTENT_SEARCH_CONTENT", s);
                                startActivity(intent);

                            }
                        });
                        mLlHistory.addView(view);
                    }
                }
            }
        }

    }

    private void doHotSearch() {
        // The hot keyword request is sent with no parameters. Rows are appended to mLlHot without
        // clearing it, so this relies on being called only once, from initData.
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtils.post(this, "/getHotKeywords",
                map, true, new OkHttpUtils.OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson g = new Gson();
                        HotSearchInfo hotSearchInfo = g.fromJson(response, HotSearchInfo.class);
                        HotSearchInfoResult result = hotSearchInfo.getResult();
                        if (result.getRes()==1){
                            List<HotSearchInfoResultKeywords> keywords = result.getKeywords();
                            if (keywords != null){
                                // three keywords per row
                                for (int i = 0; i < keywords.size(); i+=3) {
                                    View view = View.inflate(SearchActivity.this, R.layout.item_hot_search, null);
                                    TextView tv1 = (TextView)view.findViewById(R.id.tv_hot_search_1);
                                    TextView tv2 = (TextView)view.findViewById(R.id.tv_hot_search_2);
                                    TextView tv3 = (TextView)view.findViewById(R.id.tv_hot_search_3);
                                    setHotText(keywords, i, tv1);
                                    setHotText(keywords, i + 1, tv2);
                                    setHotText(keywords, i + 2, tv3);
                                    mLlHot.addView(view);
                                }
                            }

                        }
                    }
                });

    }

    private void setHotText(List<HotSearchInfoResultKeywords> keywords, int i, TextView tv) {
        if (i>=keywords.size()){
            // INVISIBLE keeps the empty slot's space, so a partial last row stays aligned with the
            // full rows above it.
            tv.setVisibility(View.INVISIBLE);
        }else {
            final String keyword = keywords.get(i).getKeyword();
            tv.setText(keyword);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchActivity.this, SearchListOrMonActivity.class);
                    intent.putExtra("INTENT_FROM_WHERE", 2);
                    intent.putExtra("INTENT_NATION_ID", -1);
                    intent.putExtra("INTENT_SEARCH_CONTENT", keyword);
                    startActivity(intent);
                }
            });
        }



    }


    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel_or_search:
                // The button's action is chosen by comparing its current label with the btn_cancel
                // string.
                String trim = mTvSearchOrCancel.getText().toString().trim();
                if (trim.equals(getResources().getString(R.string.btn_cancel))) {
                    finish();
                } else {
                    Intent intent = null;
                    intent = new Intent(this, SearchListOrMonActivity.class);
                    intent.putExtra("INTENT_FROM_WHERE", 2);
                    intent.putExtra("INTENT_NATION_ID", getIntent().getIntExtra("INTENT_NATION_ID", -1));
                    String trim1 = mEtContent.getText().toString().trim();
                    intent.putExtra("INTENT_SEARCH_CONTENT", trim1);
                    // A keyword is added to history only if it exactly matches none of the stored
                    // pieces. Appending always adds a leading comma, so an empty history plus
                    // "shoes" gives ",shoes"; setHistorySearch skips the empty piece.
                    boolean isAdd=true;
                    String[] split = mHistorySearch.split(",");
                    if (split != null && split.length > 0){
                        for (String s : split) {
                            if (trim1.equals(s)){
                                isAdd=false;
                                break;
                            }
                        }
                    }
                    if (isAdd){
                        String history = mHistorySearch+","+trim1;
                        // commit() writes synchronously, so the new history is stored before the
                        // results screen starts.
                        mSp.edit().putString("HISTORY_SEARCH", history).commit();
                    }
                    startActivity(intent);
                }
                break;
            case R.id.tv_search_empty:
                mDialog = DialogUtils.getCommWarnDialog(this,
                        R.layout.dialog_common,
                        getResources()
                                .getString(R.string.real_empty_search_history),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.btn_cancel),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Confirming clears three things: the stored preference, the
                                // cached string used for duplicate checks, and the visible rows.
                                mSp.edit().putString("HISTORY_SEARCH", "").commit();
                                mHistorySearch = "";
                                mLlHistory.removeAllViews();
                                mDialog.dismiss();

                            }
                        });
                mDialog.show();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 17 is passed on unchanged, and this screen closes as well.
        if (resultCode == 17) {
            setResult(17);
            finish();
        }
    }


}
