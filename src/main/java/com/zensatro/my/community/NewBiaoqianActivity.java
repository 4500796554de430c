/*
 * Lets the user type a new tag and posts it to /shequsetBiaoqians, closing the screen when the
 * server accepts it. onCreate finds the views before addListener attaches the publish and back
 * handlers, which need them. A blank entry only shows a toast and sends nothing.
 */
package com.zensatro.my.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NewBiaoqianActivity extends Activity {

	private ImageButton back;
	private EditText biaoqian;
	private TextView publish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_new_biaoqian);
		initView();
		initData();
		addListener();
		
	}

	
	protected void initView() {
		publish = (TextView) findViewById(R.id.publish);
		back = (ImageButton) findViewById(R.id.ib_back);
		biaoqian = (EditText) findViewById(R.id.et_biaoqian_newtext);
	}

	
	protected void addListener() {
		//发布标签
		publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = biaoqian.getText().toString();
				// Blank or whitespace-only input is refused, but text that passes is sent
				// untrimmed.
				if ("".equals(msg.trim())) {
					ToastUtils.toast("请输入新标签！");
				}else {
					shequsetBiaoqians(msg);
				}
			}

		});
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
	protected void initData() {

	}
	/*
	 *  添加新标签接口
	 */
	private void shequsetBiaoqians(String msg) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Bqname", msg);// 内容
		OkHttpUtils.post(NewBiaoqianActivity.this, "/shequsetBiaoqians", params, true, new OkHttpUtils.OkHttpCallBack() {
			@Override
			public void onFailure(Request request, IOException e) {

			}
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				// The server's message is toasted whatever the outcome. res is compared with the
				// string 1, and only that value closes the screen.
				BaseResult baseResult = gson.fromJson(response, BaseResult.class);
				ToastUtils.toast(baseResult.getResult().getMsg());
				if ("1".equals(baseResult.getResult().getRes())) {
					finish();
				}
			}
		});
	}
}
