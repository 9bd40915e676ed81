/*
 * Drives the personal page: it fills the nickname, bonus and header from the cached UserInfo and
 * sends row clicks to their screens, with signed-in checks where needed. MainActivity calls its
 * public methods to refresh the data, header image and notice dot. Tapping the header picks a
 * photo from the camera (request 423) or the album (422); MainActivity gets those results, crops
 * and uploads the image, then calls refreshHeaderImageAfterUpload here.
 */
package com.telnotix.fine.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.fine.BaseFragment;
import com.telnotix.fine.Config;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.ui.account.FeedBackActivity;
import com.telnotix.fine.ui.account.LoginActivity;
import com.telnotix.fine.ui.account.MoreActivity;
import com.telnotix.fine.ui.account.NoticeActivity;
import com.telnotix.fine.ui.account.UserInfoModifyActivity;
import com.telnotix.fine.ui.waster.WasterOrderListActivity;
import com.telnotix.fine.utils.ShareKits;
import com.weldatia.widget.dialog.ActionSheetDialog;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;
import genius.android.VanGogh;
import genius.android.file.Files;
import genius.android.system.SystemIntent;

import java.io.File;

/**
 * <per>我的</per>
 */
public class MainPrivateFragment extends BaseFragment implements View.OnClickListener {

	private static String TAG = "MainPrivateFragment";

	@ViewInject(R.id.ll_notice)
	View ll_notice;// 公告

	@ViewInject(R.id.ll_personal)
	View ll_personal;// 个人信息

	@ViewInject(R.id.ll_tell)
	View ll_tell;// 告诉朋友

	@ViewInject(R.id.ll_feedback)
	View ll_feedback;// 意见反馈

	@ViewInject(R.id.ll_more)
	View ll_more;// 更多选项

	@ViewInject(R.id.ll_order)
	View ll_order;

	@ViewInject(R.id.iv_personal_header)
	ImageView iv_personal_header;// 头像

	@ViewInject(R.id.btn_logout)
	TextView btn_logout;

	@ViewInject(R.id.iv_grade)
	ImageView iv_grade;// 等级

	@ViewInject(R.id.tv_bonus)
	TextView tv_bonus;// 积分

	@ViewInject(R.id.tv_user_name)
	TextView tv_user_name;// 昵称

	@ViewInject(R.id.iv_red_dot)
	View iv_red_dot;// 新消息红点

	/**
	 * The host is cast to MainActivity in onCreateView, so this fragment only works inside that
	 * activity.
	 */
	private MainActivity activity;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_main_private;
	}

	@Override
	public void onCreateView() {
		ViewUtils.inject(this, root);
		activity = (MainActivity) getActivity();

		ll_notice.setOnClickListener(this);
		ll_personal.setOnClickListener(this);

		ll_order.setOnClickListener(this);

		ll_tell.setOnClickListener(this);

		ll_feedback.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		btn_logout.setOnClickListener(this);

		iv_personal_header.setOnClickListener(this);

		// The red dot starts hidden and is shown only when MainActivity reports new notices.
		iv_red_dot.setVisibility(View.INVISIBLE);
		fillUserData();

		if (UserInfo.isSignup())
			refreshHeaderImageFromUrl(UserInfo.currentUser().imgUrl);
	}

	/** 填充用户信息 */
	public void fillUserData() {
		try {
			if (UserInfo.isSignup()) {
				btn_logout.setText("退出登录");
			} else {
				btn_logout.setText("登录");
			}
		} catch (Exception e) {
		}
		if (UserInfo.isSignup()) {
			UserInfo u = UserInfo.currentUser();

			String nickname = "昵称";
			// An empty nickname falls back to the placeholder text.
			if (SB.common.isNotEmpty(u.nickname)) {
				nickname = u.nickname;
			}
			tv_user_name.setText(nickname);
			tv_bonus.setText(u.bonus);
		} else {
			tv_user_name.setText("昵称");
			iv_grade.setImageResource(R.drawable.icon_level_1);
			tv_bonus.setText("0");
			iv_personal_header.setImageResource(R.drawable.ic_default_user);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ll_notice: {
			try {
				// Opening notices clears the footer badge and red dot through the host first; a
				// failure there is ignored so the screen still opens.
				activity.notifyNewNoticeNone();
			} catch (Exception e) {
			}
			NoticeActivity.start(agent.getActivity());
		}
			break;

		case R.id.ll_personal: {
			if (!UserInfo.isSignup())
				LoginActivity.start(agent.getActivity());
			else
				UserInfoModifyActivity.start(agent.getActivity());
		}
			break;

		case R.id.ll_order: {
			if (!UserInfo.isSignup())
				LoginActivity.start(agent.getActivity());
			else
				WasterOrderListActivity.start(agent.getActivity());
		}
			break;

		case R.id.ll_tell: {
			ShareKits.share(agent.getActivity(), "http://203.0.113.174/chechong/121212.png", "环境因我美一点", "http://www.app.example/data/",
					"今天我用手机参与垃圾分类了，你信吗?", false);
		}
			break;

		case R.id.ll_feedback: {
			FeedBackActivity.start(agent.getActivity());
		}
			break;

		case R.id.ll_more: {
			MoreActivity.start(agent.getActivity());
		}
			break;

		case R.id.btn_logout:
			if (UserInfo.isSignup()) {
				// After the user is cleared, the host's static flag is reset so the header loads
				// again after the next sign-in.
				UserInfo.clear();
				MainActivity.isHeaderImgShown = false;
				LoginActivity.start(agent.getActivity(), false);
			} else {
				LoginActivity.start(agent.getActivity(), true);
			}
			break;

		case R.id.iv_personal_header:
			pickImage();
			break;
		}

	}

	private void pickImage() {
		// Signed-out users are sent to login instead of the picker.
		if (!UserInfo.isSignup()) {
			LoginActivity.start(agent.getActivity());
		} else {
			new ActionSheetDialog(agent.getActivity()).builder().setCancelable(true).setCanceledOnTouchOutside(true)
					.addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							String filename = System.currentTimeMillis() + ".jpg";
							File outFile = new File(Files.path.getFileInRoot(filename));
							// The path is saved before the camera opens because MainActivity reads
							// it back from Config when request 423 returns.
							Config.savePhotoPath(outFile.getAbsolutePath());
							SystemIntent.openCamera(agent.getActivity(), outFile, 423);
						}
					}).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							SystemIntent.openSystemAlbun(agent.getActivity(), 422);
						}
					}).show();
		}
	}

	public void refreshHeaderImageFromUrl(String url) {
		try {
			// Only URLs starting with "http:" are loaded; null or any other value shows the
			// default avatar.
			if(url!=null && url.startsWith("http:")){
				VanGogh.paper(iv_personal_header).imageEmpty(0).imageError(0).imageLoading(0).paint(url, null);
			}else{
				iv_personal_header.setImageResource(R.drawable.ic_default_user);
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * There is no scheme check, so a local file path works too; the zero arguments set no
	 * placeholder image.
	 */
	public void refreshHeaderImageAfterUpload(String localUrl) {
		try {
			VanGogh.paper(iv_personal_header).imageEmpty(0).imageError(0).imageLoading(0).paint(localUrl, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Errors are swallowed, so calls from MainActivity fail quietly if the views are not ready.
	 */
	public void refreshUI() {
		try {
			Log.e(TAG, "refreshUI()");
			fillUserData();
		} catch (Exception e) {

		}
	}

	public void notifyNewNotice() {
		try {
			iv_red_dot.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	public void notifyNewNoticeNone() {
		try {
			iv_red_dot.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
	}
}
