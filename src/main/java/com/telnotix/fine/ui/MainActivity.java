/*
 * Runs the app's main screen: a three-page ViewPager (shopping, main, personal) kept in step with
 * a custom radio footer and a title bar that changes per page. The fragments list is filled in a
 * fixed order, and later code reaches pages by index, with index 2 cast to MainPrivateFragment.
 * Activity results come back here: a QR scan is submitted to the server, a camera or album photo
 * goes to cropping, and the cropped file is uploaded as the header image. The cached UserInfo is
 * refreshed by a silent login in onCreate, and the notice count is fetched on every onStart.
 */
package com.telnotix.fine.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telnotix.fine.BaseFragmentActivity;
import com.telnotix.fine.Config;
import com.telnotix.fine.bean.QrResponse;
import com.telnotix.fine.bean.UploadReponse;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.http.HttpAccount;
import com.telnotix.fine.http.HttpOthers;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.ui.account.SettingActivity;
import com.telnotix.fine.widget.CustomRadioGroup;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.dialog.LoadingDialog;
import com.weldatia.widget.dialog.LoadingTopDialog;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;
import com.google.zxing.CaptureActivity;
import com.alnetix.statictis.AppUpdateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import genius.android.SB;
import genius.android.VanGogh;
import genius.android.file.FileUtils;
import genius.android.file.Files;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.system.SystemIntent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Parallel arrays: entry i of each describes footer item i, which must match the fragment at
	 * index i; the loop in initContentView sizes itself on itemImage, so all three must keep the
	 * same length.
	 */
	private int[] itemImage = { R.drawable.sy_sc, R.drawable.sy_sy, R.drawable.sy_wd };
	private int[] itemCheckedImage = { R.drawable.sy_scs, R.drawable.sy_sys, R.drawable.sy_wds };
	private String[] itemText = { "商城", "主页", "我的" };
	private ViewPager body;
	private CustomRadioGroup footer;
	/**
	 * Static, so it survives across instances: it is reset when nobody is signed up and on logout
	 * in MainPrivateFragment, and it limits refreshUserInfo to loading the header image once.
	 */
	public static boolean isHeaderImgShown = false;
	/**
	 * Order is fixed by initFragments: 0 shopping, 1 main page, 2 personal; several methods cast
	 * by these indices.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private TitleBar tb;

	public static void start(Context c) {
		SB.activity.startActivity(c, MainActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.weldatia.widget.R.layout.activity_main);
		tb = (TitleBar) findViewById(R.id.titlebar);
		// The main-page title is shown first because the pager opens on index 1.
		initTitleBarOfMainPage();
		initContentView();
		AppUpdateUtils.checkNewVersionAvailableAndNotify(this);
		refreshUserInfoFromServer();
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
	}

	private void initTitleBarOfMainPage() {
		tb.leftButton(0).title("美一点").clearRightButtons();
	}

	private void initTitleBarOfShopping() {
		tb.leftButton(0).title("绿豆商城").clearRightButtons();
	}

	private void initTitleBarOfPersonal() {
		View.OnClickListener ocl = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SettingActivity.start(agent.getActivity());
			}
		};
		// Only this page adds a right button; the other two pages clear right buttons, so leaving
		// this page removes the settings button.
		tb.leftButton(0).title("我的").rightButton(R.drawable.sel_setting, ocl);
	}

	public void initContentView() {
		footer = (CustomRadioGroup) findViewById(R.id.main_footer);
		for (int i = 0; i < itemImage.length; i++) {
			footer.addItem(itemImage[i], itemCheckedImage[i], itemText[i]);
		}
		body = (ViewPager) findViewById(R.id.main_body);
		// A limit of 5 is more than the three pages, so every fragment stays alive; this lets code
		// call into fragments.get(2) even when it is off screen.
		body.setOffscreenPageLimit(5);
		MainBodyPageChangeListener bodyChangeListener = new MainBodyPageChangeListener(footer);
		body.setOnPageChangeListener(bodyChangeListener);
		initFragments();
		MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		body.setAdapter(adapter);
		// Opens on the middle page; the footer is set straight from the pager on the next line
		// rather than waiting for the page listener.
		body.setCurrentItem(1);
		footer.setCheckedIndex(body.getCurrentItem());
		footer.setOnItemChangedListener(new CustomRadioGroup.OnItemChangedListener() {

			@Override
			public void onItemChanged(int checkedIndex) {
				// false turns off the smooth scroll, so a footer tap jumps straight to the page.
				body.setCurrentItem(footer.getCheckedIndex(), false);
			}
		});

		footer.setItemNewsCount(1, 0);
	}

	private void initFragments() {
		// Clearing first keeps a repeated call from appending a second set and shifting the
		// indices.
		fragments.clear();

		MainShoppingFragment shoppingfragment = new MainShoppingFragment();
		fragments.add(shoppingfragment);

		MainPageFragment mainfragment = new MainPageFragment();
		fragments.add(mainfragment);

		MainPrivateFragment privatefragment = new MainPrivateFragment();
		fragments.add(privatefragment);
	}

	@Override
	public void onClick(View v) {
	}

	class MainBodyPageChangeListener implements ViewPager.OnPageChangeListener {
		private CustomRadioGroup customRadioGroup;

		public MainBodyPageChangeListener(CustomRadioGroup radioGroup) {
			customRadioGroup = radioGroup;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg1 is the scroll offset; a non-zero value means a swipe is in progress. If arg0,
			// the left visible page, equals the checked index, the drag is toward the next page;
			// otherwise it is toward the previous one. Example: checked 1, dragging back to page 0
			// gives arg0 0 and offset 0.7, so left 0, right 1 and the footer blends by 0.7.
			if (arg1 != 0) {
				int left, right;
				if (arg0 == customRadioGroup.getCheckedIndex()) {
					left = customRadioGroup.getCheckedIndex();
					right = customRadioGroup.getCheckedIndex() + 1;
				} else {
					left = customRadioGroup.getCheckedIndex() - 1;
					right = customRadioGroup.getCheckedIndex();
				}
				customRadioGroup.itemChangeChecked(left, right, arg1);
			} else {
				// An offset of 0 means the pager has settled, so the footer snaps to that page.
				customRadioGroup.setCheckedIndex(arg0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				initTitleBarOfShopping();
			} else if (position == 1) {
				initTitleBarOfMainPage();
			} else if (position == 2) {
				System.out.println("标题栏：initTitleBarOfPersonal");
				initTitleBarOfPersonal();
				// The personal page is reloaded from the cached user each time it is selected.
				MainPrivateFragment mainPrivateFragment = (MainPrivateFragment) fragments.get(2);
				mainPrivateFragment.refreshUI();
			}
		}
	}

	/**
	 * Set by startPhotoZoom and read by uploadHeaderImage once the crop returns; it stays null
	 * until a crop has started.
	 */
	private File newPhotoPathAfterCrop = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The blocks below are separate ifs, each keyed by its own request code: the scanner, 423
		// camera, 422 album and 424 crop. The fragment opens them with this activity, so the
		// results arrive here.
		if (CaptureActivity.isResultFromMe(requestCode)) {
			String text = CaptureActivity.getResult(data);
			// An empty scan result is ignored with no message.
			if (!SB.common.isEmpty(text)) {
				final LoadingDialog loadingDlg = new LoadingDialog(agent.getActivity());
				loadingDlg.setTitle("正提交...");
				loadingDlg.show();
				HttpOthers.qrCode("扫码", text, new BaseHttpCallback<QrResponse>(null, false) {

					@Override
					public void onFinish(boolean isSuccess, HttpProblem problem, QrResponse t, String errorInfo) {
						loadingDlg.dismiss();
						if (isSuccess) {
							// The server's usableBonus replaces the cached bonus before the
							// success screen opens.
							final UserInfo u = UserInfo.currentUser();
							u.bonus = t.usableBonus;
							u.save();
							QrSuccessActivity.start(agent.getActivity(), t);
						} else {
							Httper.showErrorAloud(problem, errorInfo);
						}

					}
				});
			}
		}

		if (requestCode == 423 && resultCode == RESULT_OK) { // 打开相机的监听
			// The camera path comes from Config, where the personal fragment saved it before
			// opening the camera, because this result is read without using data.
			String path = Config.getPhotoPath();
			if (SB.common.isNotEmpty(path)) {
				File temp = new File(path);
				if (temp.exists())
					startPhotoZoom(Uri.fromFile(temp));
			}
		}

		if (requestCode == 422 && resultCode == RESULT_OK && data != null) { // 点击系统相册中的图片之后返回的监听
			startPhotoZoom(data.getData());
		}

		if (requestCode == 424 && resultCode == RESULT_OK) {
			uploadHeaderImage();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 裁剪选中的图片 */
	private void startPhotoZoom(Uri uri) {
		// A millisecond-timestamp name gives each crop its own output file in the root folder.
		String filename = System.currentTimeMillis() + ".jpg";
		newPhotoPathAfterCrop = new File(Files.path.getFileInRoot(filename));
		SystemIntent.openPhotoCrop(this, uri, newPhotoPathAfterCrop, 424);
	}

	/**
	 * 上传头像
	 */
	private void uploadHeaderImage() {
		// Uploads only if a crop output was set and the file exists; otherwise a failure toast is
		// shown.
		if (newPhotoPathAfterCrop != null && newPhotoPathAfterCrop.exists()) {
			System.out.println("上传头像：返回了啊");
			String localUrl = newPhotoPathAfterCrop.getAbsolutePath();
			try {
				// The local file is shown and saved as imgUrl before the upload, so the header
				// updates at once; oldUrl is kept so the image caches can drop it on success.
				final MainPrivateFragment privateFragment = (MainPrivateFragment) fragments.get(2);
				privateFragment.refreshHeaderImageAfterUpload(localUrl);

				UserInfo u = UserInfo.currentUser();
				final String oldUrl = u.imgUrl;
				u.imgUrl = localUrl;
				u.save();
				final LoadingTopDialog loadingTopDlg = new LoadingTopDialog(this);
				loadingTopDlg.setTitle("正在上传...");
				loadingTopDlg.show();
				HttpAccount.uploadHeadImage("上传头像", newPhotoPathAfterCrop, new BaseHttpCallback<UploadReponse>() {

					@Override
					public void onFinish(boolean isSuccess, HttpProblem problem, UploadReponse t, String errorInfo) {
						loadingTopDlg.dismiss();
						if (isSuccess) {
							try {
								// The old URL is evicted from the disk and memory caches so a
								// later load does not show the previous image; errors are only
								// printed.
								ImageLoader.getInstance().getDiskCache().remove(oldUrl);
								ImageLoader.getInstance().getMemoryCache().remove(oldUrl);
							} catch (Exception e) {
								e.printStackTrace();
							}
							SBToast.toastShort(agent.getActivity(), "上传成功");
							// If the server returns no imgUrl, the local path saved above stays in
							// the cached user.
							if (SB.common.isNotEmpty(t.imgUrl)) {
								privateFragment.refreshHeaderImageAfterUpload(newPhotoPathAfterCrop.getAbsolutePath());
								// The current user is read again here rather than reusing the one
								// updated before the upload.
								UserInfo u = UserInfo.currentUser();
								try {
									FileUtils.deleteFile(VanGogh.getLocalCachePath(t.imgUrl));
								} catch (Exception e) {

								}
								// The server returns a relative path, so the same base prefix used
								// in refreshUserInfoFromServer is added; refreshHeaderImageFromUrl
								// only loads URLs that start with "http:".
								u.imgUrl = "http://203.0.113.15:8090/mei/" + t.imgUrl;
								u.save();
								System.out.println("上传头像--" + u.imgUrl);
							}
						} else {
							Httper.showErrorAloud(problem, errorInfo);
						}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("上传头像：啥也没返回");
			SBToast.toastShort(agent.getActivity(), "获取照片失败！");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// If nobody is signed up, clearing the flag lets the header load again after a later
		// sign-in.
		if (!UserInfo.isSignup()) {
			isHeaderImgShown = false;
		}
		refreshUserInfo();
		HttpOthers.checkNotices("是否有新公告", new BaseHttpCallback<String>() {

			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, String t, String errorInfo) {
				if (isSuccess) {
					// count stays 0 if the body cannot be parsed or lacks "new", so bad replies
					// clear the badge. Example: {"new":3} calls notifyNewNotice(3).
					int count = 0;
					try {
						JSONObject obj = new JSONObject(t);
						count = obj.getInt("new");
					} catch (Exception e) {
					}
					if (count != 0)
						notifyNewNotice(count);
					else
						notifyNewNoticeNone();
				} else {
					notifyNewNoticeNone();
				}
			}

		});
	}

	public void notifyNewNotice(int count) {
		// Footer item 2 is the personal tab, so the notice badge sits there and in the fragment's
		// red dot.
		footer.setItemNewsCount(2, count);

		MainPrivateFragment mainPrivateFragment = (MainPrivateFragment) fragments.get(2);
		mainPrivateFragment.notifyNewNotice();
	}

	public void notifyNewNoticeNone() {
		footer.setItemNewsCount(2, 0);

		MainPrivateFragment mainPrivateFragment = (MainPrivateFragment) fragments.get(2);
		mainPrivateFragment.notifyNewNoticeNone();
	}

	private void refreshUserInfo() {
		// Errors from the fragment calls are only printed, so the header check below still runs.
		try {
			MainPrivateFragment mainPrivateFragment = (MainPrivateFragment) fragments.get(2);
			mainPrivateFragment.refreshUI();
			MainShoppingFragment mainShoppingFragment = (MainShoppingFragment) fragments.get(0);
			mainShoppingFragment.refreshUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The header image loads at most once while the flag stays true.
		if (!isHeaderImgShown && UserInfo.isSignup()) {
			System.out.println("头像--加载");
			refreshHeaderImage();
			isHeaderImgShown = true;
		}
	}

	private void refreshUserInfoFromServer() {
		if (UserInfo.isSignup()) {
			final UserInfo u = UserInfo.currentUser();
			// Signs in again with the stored username and pwd; on failure the cached user is left
			// unchanged.
			HttpAccount.login("无声登录", u.username, u.pwd, new BaseHttpCallback<UserInfo>() {

				@Override
				public void onFinish(boolean isSuccess, HttpProblem problem, UserInfo t, String errorInfo) {
					if (isSuccess) {
						// The stored credentials are copied onto the server's copy before it
						// replaces the cached user.
						t.pwd = u.pwd;
						t.username = u.username;
						// Relative image paths get the server base prefix; values already starting
						// with "http" are kept as they are.
						if (SB.common.isNotEmpty(t.imgUrl) && !t.imgUrl.startsWith("http")) {
							t.imgUrl = "http://203.0.113.15:8090/mei/" + t.imgUrl;
						}
						t.save();
						refreshUserInfo();
					}

				}

			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private long lastClickTime = 0;

	@Override
	public void onBackPressed() {
		long currentClickTime = System.currentTimeMillis();
		// Two presses within 2000 ms exit. Example: a press at t shows the toast and records t; a
		// press at t+1500 exits, and a press at t+2500 shows the toast again. lastClickTime starts
		// at 0, so the first press always shows the toast.
		if (currentClickTime - lastClickTime > 2000) {
			SBToast.toastShort(agent.getActivity(), "再按一次退出");
			lastClickTime = currentClickTime;
		} else {
			super.onBackPressed();
		}
	}

	private void refreshHeaderImage() {
		System.out.println("头像--加载--" + UserInfo.currentUser().imgUrl);
		try {

			MainPrivateFragment privateFragment = (MainPrivateFragment) fragments.get(2);
			privateFragment.refreshHeaderImageFromUrl(UserInfo.currentUser().imgUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
