/*
 * Lets the user pick a place on a Baidu map and returns it to the calling screen as a
 * LocationItem. A caller starts it with startForResult, and the item's addr fills the search box;
 * 500 ms later the same text runs a POI keyword search. The location client takes a single GPS
 * fix, centres the map on it and reverse-geocodes it through LocationUtils.getLocation2 into
 * currentSelectedLocation. Each time the map stops moving, the new centre is reverse-geocoded, the
 * flag bounces and the confirm button slides back in; when a move starts, the button is hidden.
 * Confirm puts currentSelectedLocation in the "location" extra, which getResult reads back.
 */
package com.telnotix.fine.ui.waster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.fine.baidumap.LocationItem;
import com.telnotix.fine.baidumap.LocationUtils;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.feipinguser.feipin.R;

import genius.android.SB;

import java.util.List;

public class AddressSearchActivity extends Activity {

	/**
	 * Request code passed by startForResult; callers test it with isResultFromMe inside
	 * onActivityResult to recognise this screen's result.
	 */
	public static final int REQ_CODE = 754;

	/**
	 * The item goes in the "location" extra, and onCreate reads its addr with no null check, so
	 * callers must pass a non-null LocationItem.
	 */
	public static void startForResult(Activity context, LocationItem location) {
		Intent it = new Intent(context, AddressSearchActivity.class);
		it.putExtra("location", location);
		context.startActivityForResult(it, REQ_CODE);
	}

	public static boolean isResultFromMe(int requestCode) {
		return requestCode == REQ_CODE;
	}

	/**
	 * Returns null when there is no intent, no extras or no "location" key. Otherwise it returns
	 * what the confirm button stored, which is still null if no reverse-geocode had succeeded
	 * before confirm.
	 */
	public static LocationItem getResult(Intent data) {
		if (data == null)
			return null;
		if (data.getExtras() == null)
			return null;
		if (data.hasExtra("location")) {
			return (LocationItem) data.getSerializableExtra("location");
		}
		return null;
	}

	private static final String TAG = "AddressSearchActivity";
	private ImageView tv_map;
	private TextView mTv_address;
	private EditText mEt_search;

	/**
	 * Confirm button; closeAddressBtn and openAddressBtn scale it horizontally out and in as the
	 * map moves.
	 */
	private View mV_loc_select;// 选址完按钮

	private GeoCoder mSearch = null; // 搜索模块
	private PoiSearch mPoiSearch;
	private UiSettings mUiSettings;

	private View center;

	/**
	 * Window y of the flag view, read once in initView; startFlagPointAnim uses it as the start
	 * and end y of the bounce.
	 */
	private int mflag_y;
	private View mV_flag;

	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private LocationClient mLocClient;
	private LatLng mLL_cur;
	/**
	 * Coordinates of the GPS fix, set in MyLocationListener and copied into mLL_cur.
	 */
	private LatLng mLL_loc;

	private MyMapStatusChangeListener mapStatusChangeListener;

	/**
	 * Value returned by confirm; each successful reverse-geocode, from the GPS fix or from a map
	 * move, replaces it with a new LocationItem.
	 */
	private LocationItem currentSelectedLocation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_address_search);
		// The order matters: initView finds mMapView, initMap takes mBaiduMap from it, and initGps
		// and initUIsetting both use mBaiduMap.
		init();

		tv_map = (ImageView) findViewById(R.id.tv_map);
		tv_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search icon searches with the box text and does nothing when the box is
				// empty.
				String address = mEt_search.getText().toString();
				if (!SB.common.isEmpty(address)) {
					searchSimilarLocation(mBaiduMap, address);
				}
			}
		});

		final LocationItem keyword = (LocationItem) getIntent()
				.getSerializableExtra("location");
		mEt_search.setText(keyword.addr);
		// The initial search runs once, 500 ms after onCreate, on this thread's handler, and only
		// when the passed address is non-empty.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (SB.common.isNotEmpty(keyword.addr)) {
					searchSimilarLocation(mBaiduMap, keyword.addr);
				}
			}
		}, 500);

	}

	private void init() {
		initView();
		initMap();
		initGps();
		initUIsetting();
	}

	private void initView() {
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("地图搜索");

		mMapView = (MapView) findViewById(R.id.bmapView);
		center = findViewById(com.weldatia.widget.R.id.center);
		mTv_address = (TextView) findViewById(R.id.tv_addreess);
		mEt_search = (EditText) findViewById(R.id.et_search);

		mV_flag = findViewById(R.id.v_address_flag);
		int[] location = new int[2];
		mV_flag.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
		mflag_y = location[1];

		mV_loc_select = findViewById(R.id.v_select);
		mV_loc_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("location", currentSelectedLocation);
				// The result code is 200, not RESULT_OK; getResult ignores the code and only
				// checks for the extra.
				setResult(200, data);
				finish();
			}
		});
	}

	private void initMap() {
		mBaiduMap = mMapView.getMap();
		mLL_cur = new LatLng(0, 0);

		// Sets zoom 18 on mLL_loc; once the fix arrives, MyLocationListener re-centres at the same
		// zoom.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(18).target(mLL_loc)
						.build()));

		mapStatusChangeListener = new MyMapStatusChangeListener();
		mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
	}

	private void initGps() {
		mBaiduMap.setMyLocationEnabled(true);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for updates every 1000 ms, but the listener stops the client after the first fix,
		// so only one update is used.
		option.setScanSpan(1000);
		mLocClient = new LocationClient(this);
		MyLocationListener myListener = new MyLocationListener();
		mLocClient.registerLocationListener(myListener);
		mLocClient.setLocOption(option);
		mLocClient.start();// 开启定位
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initUIsetting() {
		mUiSettings = mBaiduMap.getUiSettings();

		// The map is tilted to overlook 0 over 1 s, and only zoom and scroll gestures stay
		// enabled.
		MapStatus ms = new MapStatus.Builder().overlook(0).build();
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
		mBaiduMap.animateMapStatus(u, 1000);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mUiSettings.setZoomGesturesEnabled(true);
		mUiSettings.setScrollGesturesEnabled(true);
		mUiSettings.setRotateGesturesEnabled(false);
		mUiSettings.setOverlookingGesturesEnabled(false);
		mUiSettings.setCompassEnabled(false);
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Nulling mMapView makes MyLocationListener drop any fix that arrives after destroy.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			Log.d(TAG, "aaa");
			Log.d(TAG, "center x==" + center.getX() + "   y=" + center.getY());
			// On the fix: centre the map, record it in mLL_cur, stop the client, then
			// reverse-geocode. Unlike the map-move path, success here only sets the selection and
			// address text, with no flag bounce.
			mLL_loc = new LatLng(location.getLatitude(), location.getLongitude());
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(18)
							.target(mLL_loc).build()));
			mLL_cur = mLL_loc;
			mLocClient.stop(); // 获取一次定位就关掉

			LocationUtils.getLocation2(mLL_cur.latitude, mLL_cur.longitude,
					new LocationUtils.OnLocationCallback() {

						@Override
						public void onOK(double lat, double lnt, String address) {
							currentSelectedLocation = new LocationItem();
							currentSelectedLocation.addr = address;
							currentSelectedLocation.lat = lat;
							currentSelectedLocation.lnt = lnt;
							mTv_address.setText(address);
						}

						@Override
						public void onFuck(String info) {

						}
					});
		}
	}

	// 地图移动监听器
	class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

		@Override
		public void onMapStatusChange(MapStatus mapstatus) {

		}

		@Override
		public void onMapStatusChangeFinish(MapStatus mapstatus) {
			Log.d(TAG, "x==" + mapstatus.targetScreen.x + "   y="
					+ mapstatus.targetScreen.y);
			Log.d(TAG, "center x==" + center.getX() + "   y=" + center.getY());
			// Reverse-geocodes the map's target, the point under the screen centre, once movement
			// has finished. On success it updates the text and the selection, then bounces the
			// flag. Failures are ignored and leave the previous selection in place.
			LocationUtils.getLocation2(mapstatus.target.latitude,
					mapstatus.target.longitude, new LocationUtils.OnLocationCallback() {

						@Override
						public void onOK(double lat, double lnt, String address) {
							mTv_address.setText(address);
							currentSelectedLocation = new LocationItem();
							currentSelectedLocation.addr = address;
							currentSelectedLocation.lat = lat;
							currentSelectedLocation.lnt = lnt;
							startFlagPointAnim();
						}

						@Override
						public void onFuck(String info) {

						}
					});
		}

		@Override
		public void onMapStatusChangeStart(MapStatus mapstatus) {
			// Hides the confirm button while the map moves; it returns only after a successful
			// reverse-geocode and the bounce.
			closeAddressBtn();
		}
	}

	// 选址点动画
	private void startFlagPointAnim() {
		// Moves the flag 50 px up from mflag_y over 200 ms, and one REVERSE repeat brings it back,
		// 400 ms in all. When it ends, the confirm button is shown.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				mflag_y,
				mflag_y - 50);
		translateAnimation.setDuration(200);
		translateAnimation.setRepeatCount(1);
		translateAnimation.setRepeatMode(Animation.REVERSE);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				openAddressBtn();
			}
		});
		mV_flag.startAnimation(translateAnimation);
	}

	/**
	 * 打开地址选择按钮的动画
	 */
	private void openAddressBtn() {
		// Scales X from 0 to 1 with the pivot at the view's left edge, keeping Y at 1. fillAfter
		// holds the final scale, so the button stays visible until closeAddressBtn runs.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		scaleAnimation.setDuration(300);
		scaleAnimation.setFillAfter(true);
		mV_loc_select.startAnimation(scaleAnimation);
	}

	private void closeAddressBtn() {
		// Mirror of openAddressBtn: X shrinks from 1 to 0 toward the left edge, and fillAfter
		// keeps it collapsed.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		scaleAnimation.setDuration(300);
		scaleAnimation.setFillAfter(true);
		mV_loc_select.startAnimation(scaleAnimation);
	}

	public void searchSimilarLocation(final BaiduMap mBaiduMap,
			String loc_keyword) {
		// Each search creates a new PoiSearch in this screen's field. MyPoiOverlay's detail lookups
		// therefore go to the latest instance.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch
				.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
					@Override
					public void onGetPoiResult(PoiResult result) {
						// Prints every matched address to stdout before anything else is done with
						// the result.
						List<PoiInfo> list = result == null ? null : result.getAllPoi();
						if (SB.common.isNotEmpty(list)) {
							for (int i = 0; i < list.size(); i++) {
								PoiInfo p = list.get(i);
								System.out.println("匹配：" + p.address);
							}
						}

						// A null or not-found result does nothing, and error codes other than
						// NO_ERROR also fall through without action.
						if (result == null
								|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
							// 未匹配到
						} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
							// Clears earlier markers, shows the new POIs, makes the overlay the
							// marker-click handler and zooms to fit them all. It then calls the
							// move-finish handler directly so the centre is reverse-geocoded as if
							// the user had dragged there.
							mBaiduMap.clear();
							PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
							mBaiduMap.setOnMarkerClickListener(overlay);
							overlay.setData(result);
							overlay.addToMap();
							overlay.zoomToSpan();
							try {
								mapStatusChangeListener
										.onMapStatusChangeFinish(mBaiduMap
												.getMapStatus());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onGetPoiDetailResult(PoiDetailResult result) {
					}
				});

		// The search is limited to one fixed city and asks only for the first page of results,
		// page index 0.
		mPoiSearch.searchInCity((new PoiCitySearchOption()).city("北京市")
				.keyword(loc_keyword).pageNum(0));
	}

	// 搜索结果的覆盖物
	private class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// index points into the result given to setData. The detail search goes to the current
			// mPoiSearch, whose detail callback is empty, and returning true marks the click as
			// handled.
			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			mPoiSearch
					.searchPoiDetail(new PoiDetailSearchOption()
							.poiUid(poi.uid));
			return true;
		}
	}

}
