/*
 * Shows the user's orders under two tabs, in progress and done, each a fragment in its own
 * container. The radio group switches which container is visible and resets the done list's rating
 * state on each switch.
 */
package com.telnotix.fine.ui.waster;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telnotix.fine.BaseFragmentActivity;
import com.telnotix.fine.widget.CustomRadioGroup;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.feipinguser.feipin.R;

import genius.android.SB;

public class WasterOrderListActivity extends BaseFragmentActivity {
    private OrderListDoingFragment fragmentDoing; //处理中的订单列表
    private OrderListDoneFragment fragmentDone; //完成的订单列表
    private ViewGroup fl_doing; //处理中的容器
    private ViewGroup fl_done; //处理完成的容器

    /**
     * Tab labels in index order; index 0 is the in-progress tab and is added checked.
     */
    private String[] itemText = new String[]{"处理中", "已完成"};

    public static void start(Context context) {
        SB.activity.startActivity(context, WasterOrderListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waster_order_list);

        TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
        titlebar.attach(this).title("我的订单");

        fragmentDoing = (OrderListDoingFragment) getSupportFragmentManager().findFragmentById(R.id.fg_doing);
        fragmentDone = (OrderListDoneFragment) getSupportFragmentManager().findFragmentById(R.id.fg_done);
        fl_doing = (ViewGroup) findViewById(R.id.fl_doing);
        fl_done = (ViewGroup) findViewById(R.id.fl_done);

        CustomRadioGroup nav = (CustomRadioGroup) findViewById(R.id.crg_buttons);
        for (int i = 0; i < itemText.length; i++) {
            nav.addItem(itemText[i], i == 0);
        }
        // While the in-progress tab shows, any index other than 0 switches to done; while done
        // shows, any index other than 1 switches back, so a repeat tap on the visible tab does
        // nothing.
        nav.setOnItemChangedListener(new CustomRadioGroup.OnItemChangedListener() {
            @Override
            public void onItemChanged(int index) {

                if (isDoingShowing) {
                    if (index != 0) {
                        fl_doing.setVisibility(View.GONE);
                        fl_done.setVisibility(View.VISIBLE);
                        isDoingShowing = false;
                        // 清除已完成列表的评价状态
                        fragmentDone.clearGoodAndBadView();
                    }
                } else {
                    if (index != 1) {
                        fl_doing.setVisibility(View.VISIBLE);
                        fl_done.setVisibility(View.GONE);
                        isDoingShowing = true;
                        // 清除已完成列表的评价状态
                        fragmentDone.clearGoodAndBadView();
                    }
                }

            }
        });
        nav.setCheckedIndex(0);

    }

    /**
     * Starts false even though index 0 is checked; if the setCheckedIndex(0) call reaches the
     * listener, index 0 with false switches to the in-progress container and sets this to true.
     */
    private boolean isDoingShowing = false;

    @Override
    public void onClick(View view) {

    }


}
