/*
 * Shows one message's title, time and content, read from the Messages object passed in the
 * INTENT_MESSAGE_MODEL extra; the back button closes the screen.
 */
package com.zensatro.my.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.Messages;
import com.zensatro.my.util.DateTimeUtils;

public class MessageActivity extends BaseActivity {

    private ImageButton mIbBack;
    private TextView mTitle;
    private TextView mTime;
    private TextView mDetail;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTitle = (TextView) findViewById(R.id.tv_message_title);
        mTime = (TextView) findViewById(R.id.tv_message_time);
        mDetail = (TextView) findViewById(R.id.tv_message_detail);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Expects the extra to be present and createdAt to be a numeric string. parseLong turns it
        // into the timestamp that DateTimeUtils formats for display.
        Messages messages = (Messages) getIntent().getSerializableExtra("INTENT_MESSAGE_MODEL");
        mTitle.setText(messages.getTitle());
        mTime.setText(DateTimeUtils.getTimeFromStamps(Long.parseLong(messages.getCreatedAt())));
        mDetail.setText(messages.getContent());
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
