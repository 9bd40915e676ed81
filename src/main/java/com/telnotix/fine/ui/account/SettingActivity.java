/*
 * Settings screen that mirrors the push-enable flag held in Config and shows whether a newer app
 * version exists. onCreate inflates the layout, attaches the title bar and injects the views. It
 * then routes row clicks and switch changes to the activity itself and starts an asynchronous
 * update check whose callback writes a status label. Only the push switch reads and writes Config,
 * and tapping the version row runs AppUpdateUtils' check-and-notify call.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.Config;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.SwitchButton;
import com.feipinguser.feipin.R;
import com.alnetix.statictis.AppUpdateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.update.UpdateResponse;

import genius.android.SB;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Opens this screen through the SB helper; callers need only a Context.
     */
    public static void start(Context context) {
        SB.activity.startActivity(context, SettingActivity.class);
    }

    @ViewInject(R.id.sb_push) SwitchButton sb_push;
    @ViewInject(R.id.item_push) View item_push;
    @ViewInject(R.id.sb_vibrate) SwitchButton sb_vibrate;
    @ViewInject(R.id.item_vibration) View item_vibration;
    @ViewInject(R.id.sb_sound) SwitchButton sb_sound;
    @ViewInject(R.id.item_sound) View item_sound;
    @ViewInject(R.id.sb_content_notify) SwitchButton sb_content_notify;
    @ViewInject(R.id.item_content_notify) View item_content_notify;
    @ViewInject(R.id.sb_time_notify) SwitchButton sb_time_notify;
    @ViewInject(R.id.item_time_notify) View item_time_notify;
    @ViewInject(R.id.tv_version_value) TextView tv_version_value;
    @ViewInject(R.id.item_version) View item_version;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        
        TitleBar titlebar = (TitleBar)findViewById(R.id.titlebar);
        titlebar.attach(this)
            .title("设置");
        
        // Must run after setContentView, because injection looks up the ids in the inflated
        // layout, and before any injected field below is used.
        ViewUtils.inject(this);
        
        item_time_notify.setOnClickListener(this);
        item_content_notify.setOnClickListener(this);
        item_sound.setOnClickListener(this);
        item_vibration.setOnClickListener(this);
        item_version.setOnClickListener(this);
        
        //默认值
        sb_push.setChecked(Config.pushEnable());
        
        // Listeners are attached only after the push switch has been seeded from Config, so that
        // initial setChecked does not call onCheckedChanged and write the same value back.
        sb_push.setOnCheckedChangeListener(this);
        sb_vibrate.setOnCheckedChangeListener(this);
        sb_sound.setOnCheckedChangeListener(this);
        sb_content_notify.setOnCheckedChangeListener(this);
        sb_time_notify.setOnCheckedChangeListener(this);
        
        // The result arrives later through the callback, and the label keeps its layout text until
        // one of the two methods runs.
        AppUpdateUtils.checkNewVersionAvailable(this, new AppUpdateUtils.OnUpdateCheckComplete() {
            
            @Override
            public void hasNoNewVersion() {
                tv_version_value.setText("已是最新");
            }
            
            @Override
            public void hasNewVersion(UpdateResponse updateInfo) {
                tv_version_value.setText("有新版本");
            }
        });
        
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.item_version){
            AppUpdateUtils.checkNewVersionAvailableAndNotify(this);
        }
    }
    
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // The source switch is found by identity against the injected fields; the push switch
        // writes its new state straight to Config, so turning it off stores false.
        if (btn == sb_push) {
            //推送开关
            Config.pushEnable(isChecked);
        } else if (btn == sb_vibrate || btn == sb_sound || btn == sb_content_notify) {
            
        }
        
    }

}
