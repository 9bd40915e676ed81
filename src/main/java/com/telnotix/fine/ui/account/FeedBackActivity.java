/*
 * Collects feedback text, with an optional phone and name, and submits it to the server. The
 * submit button goes through onClick, which requires at least two characters after trimming.
 * commitFeedbackInfo then sends the request, closing the screen on success or showing the error
 * otherwise. A length watcher limits the content field to 200 characters, and the back icon
 * finishes the activity.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.http.HttpOthers;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.utils.UIMgmr;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.view.TextWatcherForLimitLength;

public class FeedBackActivity extends BaseActivity {
    @ViewInject(R.id.et_feedback_content)
    private EditText et_feedback_content;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_name)
    private EditText et_name;

    @ViewInject(R.id.title_bar_iv_left_feedback)
    private ImageView ivBack;

    @ViewInject(R.id.btn_confirm_contact_us_feedback)
    private TextView tv_submit_feedback;

    public static void start(Context mContext) {
        SB.activity.startActivity(mContext, FeedBackActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ViewUtils.inject(this);
        tv_submit_feedback.setOnClickListener(this);
        // TextWatcherForLimitLength receives 200 as the limit; onLengthChanged does nothing here.
        et_feedback_content.addTextChangedListener(new TextWatcherForLimitLength(et_feedback_content) {

            @Override
            public int getLimitedLength() {
                return 200;
            }

            @Override
            public void onLengthChanged(int len) {

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.this.finish();
            }
        });
    }

    public void commitFeedbackInfo() {
        // Phone and name are sent untrimmed and may be empty.
        String phone = et_phone.getEditableText().toString();
        String userName = et_name.getEditableText().toString();
        String content = et_feedback_content.getText().toString().trim();
        // The content is checked again here; an empty string skips the request without any
        // message.
        if (!TextUtils.isEmpty(content)) {
            String apiName = "反馈";
            HttpOthers.feedback(apiName, content, phone, userName, new BaseHttpCallback<Boolean>() {
                @Override
                public void onFinish(boolean isSuccess, HttpProblem errorType, Boolean result, String msg) {
                    if (isSuccess) {
                        SBToast.toastShort(SB.context, "反馈成功！");
                        // The screen closes only after the server confirms the submission.
                        UIMgmr.finish(agent.getActivity());
                    } else {
                        // On failure the screen stays open with the entered text, so the user can
                        // submit again.
                        Httper.showErrorAloud(errorType, msg);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_contact_us_feedback:
                String content = et_feedback_content.getText().toString().trim();
                // Example: "a " trims to "a", length 1, so the toast shows and nothing is sent;
                // "ab" passes.
                if (content.length() < 2) {
                    Toast.makeText(this, "不能少于2个字", Toast.LENGTH_SHORT).show();
                } else {
                    commitFeedbackInfo();
                }
                break;

            default:
                break;
        }
    }
}
