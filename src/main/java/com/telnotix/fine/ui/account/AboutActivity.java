/*
 * Shows the about screen, whose three rows each open a separate page: product introduction,
 * rights, and the download QR code. onCreate injects the row views, sets the title and registers
 * the activity itself as their click listener. onClick then dispatches on the clicked view's id.
 */
package com.telnotix.fine.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;

public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.ll_rights)
    private View ll_rights;
    @ViewInject(R.id.ll_intro)
    private View ll_intro;
    @ViewInject(R.id.ll_qr)
    private View ll_qr;

    public static void start(Context mContext) {
        // Launched through SB.activity with no extras.
        SB.activity.startActivity(mContext, AboutActivity.class);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_native);
        // Must run after setContentView so the annotated fields are found in the inflated layout;
        // the listener registrations below depend on them.
        ViewUtils.inject(this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.attach(this).title("关于我们");
        ll_intro.setOnClickListener(this);
        ll_rights.setOnClickListener(this);
        ll_qr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id not listed here is ignored.
        switch (v.getId()) {
            case R.id.ll_intro:
                ProductIntroduceActivity.start(this);
                break;
            case R.id.ll_rights:
                RightsActivity.start(this);
                break;
            case R.id.ll_qr:
                QrDownloadActivity.start(this);
                break;
            default:
                break;
        }

    }

}
