/*
 * Shows the result of a successful scan: the bonus amount from a QrResponse passed in the intent,
 * plus an advertisement image. start stores the response under the "add" key and onCreate reads it
 * back, so the activity must be launched with that extra. When the response has no ad link, a
 * bundled default drawable is shown. Otherwise the image is loaded asynchronously and set once
 * loading completes.
 */
package com.telnotix.fine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.bean.QrResponse;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import genius.android.SB;
import genius.android.VanGogh;

import java.io.File;

public class QrSuccessActivity extends BaseActivity {

    @ViewInject(R.id.tv_right_dec)
    private TextView tv_right_dec;
    @ViewInject(R.id.iv_header)
    private ImageView iv_header;

    /**
     * QrResponse travels as a Serializable intent extra, so it must implement Serializable.
     */
    public static void start(Context context, QrResponse add) {
        Intent i = new Intent(context, QrSuccessActivity.class);
        i.putExtra("add", add);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_ok);
        ViewUtils.inject(this);
        // Requires the "add" extra written by start; every later line reads fields from this
        // object.
        QrResponse add = (QrResponse) getIntent().getExtras().getSerializable("add");

        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.attach(this).title("扫一扫");
        String bonus = "恭喜获得XX绿豆";
        // Example: a bonusValue of "5" puts 5 in place of XX in the template text.
        bonus = bonus.replace("XX", add.bonusValue);
        tv_right_dec.setText(bonus);

        // An empty ad link falls back to the bundled default drawable.
        if (!SB.common.isNotEmpty(add.ads)) {
            iv_header.setImageResource(R.drawable.ad_default);
        } else {
            String path = new File(Environment.getExternalStorageDirectory(), "aaa.png").getAbsolutePath();
            VanGogh.loadImage(add.ads, path, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only the success callback updates the view; on failure or cancellation the
                    // ImageView keeps whatever the layout gave it.
                    iv_header.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

        }
    }

    @Override
    public void onClick(View v) {

    }

}
