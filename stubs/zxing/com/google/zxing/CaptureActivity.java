/*
 * Stand-in for the QR code scanner screen (com.google.zxing.CaptureActivity, a module no registry
 * serves). There is no camera: the screen, built in code, has a text field where the camera would
 * read the code (prefilled from the starting intent's "text" extra, if any) and a 确定 button
 * that returns the text with RESULT_OK.
 */
package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	private static final int REQ_CODE = 0x2b1;
	private static final String EXTRA_RESULT = "result";

	public static void startForResult(Activity activity) {
		activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQ_CODE);
	}

	public static boolean isResultFromMe(int requestCode) {
		return requestCode == REQ_CODE;
	}

	/** 扫到的文本；没有结果（取消）为 null */
	public static String getResult(Intent data) {
		if (data == null)
			return null;
		return data.getStringExtra(EXTRA_RESULT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		final EditText et_code = new EditText(this);
		et_code.setHint("二维码内容");
		String text = getIntent().getStringExtra("text");
		if (text != null)
			et_code.setText(text);
		root.addView(et_code);

		Button btn_ok = new Button(this);
		btn_ok.setText("确定");
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra(EXTRA_RESULT, et_code.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root.addView(btn_ok);

		setContentView(root);
	}
}
