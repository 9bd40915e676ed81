/*
 * Lets the user place a pickup order with one recycler passed in the intent. The form is prefilled
 * with the current date and time, the user's nickname and mobile, and the default address; if
 * there is none, a fresh location fix fills it and is saved as the default. Date and time are
 * chosen together in one picker, while mobile, address and message are edited in
 * TextInputActivity. currentEditingTextView remembers which field awaits that result, also across
 * recreation. Submitting checks the time and sends the order; success opens the order list and
 * closes this screen.
 */
package com.telnotix.fine.ui.waster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.baidumap.LocationUtils;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.bean.Waster;
import com.telnotix.fine.bean.WasterDetail;
import com.telnotix.fine.http.HttpWaster;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.form.DateTimePickDialogUtil;
import com.weldatia.widget.form.FormText;
import com.weldatia.widget.form.TextInputActivity;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;
import genius.android.date.DateFormatter;
import genius.android.date.Dates;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WasterOrderCreateActivity extends BaseActivity {
    private Waster w;

    /**
     * The recycler travels as a serializable extra under "waster", the key onCreate reads back.
     */
    public static void start(Context context, Waster w) {
        Intent intent = new Intent(context, WasterOrderCreateActivity.class);
        intent.putExtra("waster", w);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waster_order_create);

        TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
        titlebar.attach(this).title("下单");

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("waster")) {
            w = (Waster) getIntent().getSerializableExtra("waster");
        }
        // Without a recycler the screen cannot start: a missing or null extra throws a
        // RuntimeException.
        if (w == null) {
            throw new RuntimeException("订单必须传入一个回收员对象！");
        }

        // Fills the @ViewInject fields from the layout; it must come after setContentView and
        // before any of those fields is used below.
        ViewUtils.inject(this);

        tv_date.setLabel("上门日期");
        tv_time.setLabel("上门时间");
        tv_nickname.setLabel("昵称");
        tv_mobile.setLabel("手机");
        tv_addr.setLabel("我的地址");
        tv_ps.setLabel("留言");

        // tv_nickname gets no click listener, so the nickname is shown but cannot be edited here.
        tv_date.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_mobile.setOnClickListener(this);
        tv_addr.setOnClickListener(this);
        tv_ps.setOnClickListener(this);

        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        // After a recreation the field still waiting for TextInputActivity's text is found again.
        if (savedInstanceState != null && savedInstanceState.containsKey("editing")) {
            currentEditingTextView = ((FormText) findViewById(savedInstanceState.getInt("editing"))).getTextView();
        }

        UserInfo u = UserInfo.currentUser();
        tv_date.setText(Dates.getNowDateTime("yyyy-MM-dd"));
        tv_time.setText(Dates.getNowDateTime("HH:mm"));

        tv_nickname.setText(u.nickname);
        tv_mobile.setText(u.mobile);
        tv_ps.getTextView().setHint("如有其它要求，请在此留言");

        // The location callback fills the address later; if the fix fails, the field stays empty.
        if (SB.common.isNotEmpty(u.defAddressName)) {
            tv_addr.setText(u.defAddressName);
        } else {
            LocationUtils.getLocation(new LocationUtils.OnLocationCallback() {

                @Override
                public void onOK(double lat, double lnt, String location) {
                    tv_addr.setText(location);
                    UserInfo u = UserInfo.currentUser();
                    u.defAddressName = location;
                    u.save();

                }

                @Override
                public void onFuck(String errorInfo) {

                }
            });

        }
    }

    @ViewInject(R.id.tv_date)
    private FormText tv_date;
    @ViewInject(R.id.tv_time)
    private FormText tv_time;
    @ViewInject(R.id.tv_nickname)
    private FormText tv_nickname;
    @ViewInject(R.id.tv_mobile)
    private FormText tv_mobile;
    @ViewInject(R.id.tv_addr)
    private FormText tv_addr;
    @ViewInject(R.id.tv_ps)
    private FormText tv_ps;

    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.tv_ok)
    private TextView tv_ok;


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Date and time both open the same combined picker, which rewrites both fields.
            case R.id.tv_date:
                pickDateTime();
                break;

            case R.id.tv_time:
                pickDateTime();
                break;

            // The pending field is set before the input screen starts, so onActivityResult knows
            // where the text goes. The number passed is 11 for mobile and 20 for address and
            // message.
            case R.id.tv_mobile:
                currentEditingTextView = tv_mobile.getTextView();
                TextInputActivity.start(this, tv_mobile.getText(), 11);
                break;
            case R.id.tv_addr:
                currentEditingTextView = tv_addr.getTextView();
                TextInputActivity.start(this, tv_addr.getText(), 20);
                break;
            case R.id.tv_ps:
                currentEditingTextView = tv_ps.getTextView();
                TextInputActivity.start(this, tv_ps.getText(), 20);
                break;

            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_ok:
                try {
                    String wholePattern = "yyyy-MM-dd HH:mm";
                    String ds = tv_date.getText() + " " + tv_time.getText();
                    Date d = new SimpleDateFormat(wholePattern).parse(ds);
                    // A time earlier than the current minute blocks submission with a toast, so the
                    // prefilled time (now, to the minute) passes. If the date or time text does not
                    // parse, the exception is only printed and the order is still submitted.
                    if (d.getTime() < new Date().getTime() / 60000 * 60000) {
                        // Example: at 10:15:42 the cutoff is 10:15:00, so 10:15 on today's date is
                        // accepted and 10:14 is rejected.
                        SBToast.toastShort(agent.getActivity(), "上门时间不能早于当前时间！");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sends the form text as shown, plus the recycler. On success the order list opens
                // and this screen finishes; otherwise the error is shown and the form stays for
                // another try.
                HttpWaster.submitOrder("提交订单", tv_addr.getText(), tv_mobile.getText(), tv_date.getText(), tv_time.getText(), tv_ps.getText(), w,
                        new BaseHttpCallback<WasterDetail>() {

                            @Override
                            public void onFinish(boolean isSuccess, HttpProblem problem, WasterDetail t, String errorInfo) {

                                if (isSuccess) {
                                    SBToast.toastShort(agent.getActivity(), "提交成功！");
                                    WasterOrderListActivity.start(agent.getActivity());
                                    agent.getActivity().finish();
                                } else {
                                    Httper.showErrorAloud(problem, errorInfo);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * The picker starts at the current moment; a confirmed value is split into the yyyy-MM-dd and
     * HH:mm strings that the fields and the submit check use.
     */
    private void pickDateTime() {
        String wholePattern = "yyyy-MM-dd HH:mm";

        DateTimePickDialogUtil datePicker = new DateTimePickDialogUtil(
                this, new Date().getTime(), wholePattern,
                new DateTimePickDialogUtil.OnSelectConfirmedListener() {
                    @Override
                    public void onDateTimeConfirmed(long millisecond) {
                        Date d = new Date();
                        d.setTime(millisecond);
                        String date = DateFormatter.getFormatter("yyyy-MM-dd").format(d);
                        String time = DateFormatter.getFormatter("HH:mm").format(d);
                        tv_date.setText(date);
                        tv_time.setText(time);
                    }
                });
        datePicker.show(tv_date.getTextView());
    }


    //--------------------------TextInputActivity o( =•ω•= )m

    private TextView currentEditingTextView = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pending field is kept as the id of its FormText, the text view's parent.
        if (currentEditingTextView != null) {
            outState.putInt("editing", ((View) currentEditingTextView.getParent()).getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-empty result fills the pending field and clears it. An empty result leaves the
        // field unchanged and still pending. A result with no pending field throws.
        if (TextInputActivity.isFromMe(requestCode)) {
            String text = TextInputActivity.getResult(data);
            if (!SB.common.isEmpty(text)) {
                if (currentEditingTextView != null) {
                    currentEditingTextView.setText(text);
                    currentEditingTextView = null;
                } else {
                    throw new RuntimeException("输入框返回结果了，但没有在等待的TextView？？？");
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
