/*
 * Static screen that titles the bar and sets the caption under the QR image; it handles no clicks.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;

/**
 * 下载二维码
 */
public class QrDownloadActivity extends BaseActivity {
	public static void start(Context c) {
		SB.activity.startActivity(c, QrDownloadActivity.class);
	}

	@ViewInject(R.id.iv_header)private ImageView iv_header;
	@ViewInject(R.id.tv_right_dec)private TextView tv_right_dec;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_download);
		// Binds iv_header and tv_right_dec; it must follow setContentView and come before the
		// setText on tv_right_dec.
		ViewUtils.inject(this);
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("扫一扫");
		tv_right_dec.setText("扫一扫二维码，进入软件下载页面");
	}

	@Override
	public void onClick(View v) {

	}
}
