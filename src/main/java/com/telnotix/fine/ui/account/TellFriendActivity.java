/*
 * Placeholder screen, opened by its start helper, that shows the empty template layout and acts on
 * no clicks.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telnotix.fine.BaseActivity;
import com.feipinguser.feipin.R;

import genius.android.SB;

public class TellFriendActivity extends BaseActivity {
	
    /**
     * Opens this screen through the SB helper from any Context.
     */
    public static void start(Context context) {
        SB.activity.startActivity(context, TellFriendActivity.class);
    }	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmpl_empty);
    }

    @Override
    public void onClick(View v) {
        
    }
}
