/*
 * Profile editing screen that fills its fields from the current user, checks the edited values,
 * saves them into a UserInfo record and then calls the personal-info submit endpoint. onCreate
 * builds the loading dialog, injects the views and runs initViews, which prefills the form. The
 * save button leads to submit, which either toasts the first failed check or stores the record and
 * calls submitUserInfo. That method's callback dismisses the dialog and closes the screen on
 * success.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.http.HttpAccount;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.utils.UIMgmr;
import com.weldatia.widget.dialog.LoadingDialog;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.string.Strings;
import genius.android.view.TextWatcherForLimitLength;

/**
 * 修改用户信息
 */
public class UserInfoModifyActivity extends BaseActivity {
	
	public static void start(Context context) {
        SB.activity.startActivity(context, UserInfoModifyActivity.class);
    }	
	
	
	
	@ViewInject(R.id.et_nick_name) private EditText et_nick_name;
	@ViewInject(R.id.et_address) private EditText et_address;
	@ViewInject(R.id.et_phone) private EditText et_phone;
	@ViewInject(R.id.et_qq) private EditText et_qq;
	@ViewInject(R.id.btn_confirm_contact_us_updateuser) private TextView btn_save;
	@ViewInject(R.id.title_bar_iv_left_updateuser) private ImageView ivBack;
	@ViewInject(R.id.rg_radio_group) private RadioGroup rg_radio_group;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_modify);
		
		initTitleBarOfPersonal();
		
		// Created here so that submitUserInfo can show it; its title is shown while the request
		// runs.
		this.loadingDialog = new LoadingDialog(this);
		this.loadingDialog.setTitle("正在提交...");
		
		ViewUtils.inject(this);
		
		initViews();
		
		// Disabled after initViews has filled it, so the mobile number is shown but cannot be
		// edited; submit still validates it.
		et_phone.setEnabled(false);
		
		ivBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
	

	
	/**
     * 初始化tabbar顶部的view
     */
    private void initTitleBarOfPersonal() {

        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) { 
                SettingActivity.start(agent.getActivity());
            }
        };
    }

	/**
	 * 初始化view
	 */
	public void initViews() 
	{
		UserInfo user = UserInfo.currentUser();
		
		// The watcher gets 12 as its cap, while submit accepts only 2 to 10 characters, so a
		// nickname of 11 or 12 characters can be typed but is rejected on save.
		et_nick_name.addTextChangedListener(new TextWatcherForLimitLength(et_nick_name) {
            
			@Override
			public int getLimitedLength() {				
				return 12;
			}        
            @Override
            public void onLengthChanged(int length) {
                
            }
        });
		
		et_nick_name.setText(user.nickname);        
		et_address.setText(user.defAddressName);
		et_phone.setText(user.mobile);
		et_qq.setText(user.qq);
		
		// The gender picks a radio by its position in the group: female checks child 1, and any
		// other value checks child 0.
		if(user.isFemale(user.gender))
		{
			RadioButton buttonA = (RadioButton) rg_radio_group.getChildAt(1);
			buttonA.setChecked(true);
		}
		else
		{
			RadioButton buttonA = (RadioButton) rg_radio_group.getChildAt(0);
			buttonA.setChecked(true);
		}
		
		btn_save.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				submit();
			}
		});
	}
	
	/**
	 * 提交修改用户信息
	 */
	private void submit() 
	{
	    // The checks run in order, and the first failure toasts and returns, so nothing is saved
	    // or sent; a one-character nickname, for example, stops at the first check even if the QQ
	    // field is also empty.
	    String nickname = et_nick_name.getText().toString();
		String phone = et_phone.getText().toString();
		String addr = et_address.getText().toString();
		String qq = et_qq.getText().toString();
		
		//长度校验
		if(SB.common.isEmpty(nickname) || nickname.length() < 2 || nickname.length() > 10){
		    SBToast.toastLong(agent.getActivity(), "昵称不合法，必须在2-10个字符以内！");
		    return;
		}
		
		//昵称只能由数字、字母、汉字组成
		if(!Strings.isName(nickname)){
		    SBToast.toastLong(agent.getActivity(), "昵称只能包含数字，字母，汉字");
            return;
		}
		
		//是否是手机号
		if(SB.common.isEmpty(phone) || !Strings.isMobile(phone)){
		    SBToast.toastLong(agent.getActivity(), "请输入11位手机号");
		    return;
		}
		
		//QQ
		if(SB.common.isEmpty(qq) || !Strings.isDigital(qq)){
		    SBToast.toastLong(agent.getActivity(), "请输入正确的QQ号");
		    return;
		}
		
		String sexType = null;
		int id = rg_radio_group.getCheckedRadioButtonId();
		// Maps the checked radio id to a gender code: rb_man gives "1", rb_female gives "2", and
		// any other selection leaves null.
		switch (id) {
		case R.id.rb_man:
			sexType = "1";
			break;
		case R.id.rb_female:
			sexType = "2";
			break;
		}
		
		
		// load() runs before the edited fields are assigned, so those assignments replace the
		// loaded values, and the record is saved before the request is made.
		UserInfo user = new UserInfo();
		user.load();
		user.nickname = nickname;
		user.gender = sexType;
		user.defAddressName = addr;
		user.mobile = phone;
	    user.qq = qq;
	    user.save();
	    
	    submitUserInfo(true);
	}
	
	private LoadingDialog loadingDialog;
	
	private void submitUserInfo(final boolean finishActivityAfterOK) {
		loadingDialog.show();
		HttpAccount.submitPersonalInfo("修改用户信息", new BaseHttpCallback<Boolean>(null) {	
		
            @Override
            public void onFinish(boolean isSuccess, HttpProblem problem, Boolean t, String errorInfo) {
                // The dialog is dismissed before the branch, so it closes on both outcomes;
                // success shows a toast and finishes the screen, and failure is reported through
                // Httper.showErrorAloud.
                loadingDialog.dismiss();
                if (isSuccess) {
                    SBToast.toastLong(agent.getActivity(), "修改成功");
                   
				    UIMgmr.finish(agent.getActivity());
                } else {
                    Httper.showErrorAloud(problem, errorInfo);
                }
            }
        });
		
	}

	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {
		
		default:
			break;
		}
	}

	
}
