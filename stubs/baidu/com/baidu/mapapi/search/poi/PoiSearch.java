/*
 * Stand-in for the Baidu place search SDK's PoiSearch (not served by any registry): a keyword
 * search over the stand-in's table of places (those in the city whose name or address contains
 * the keyword, 10 a page) and a lookup by uid. Answers are posted to the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private static final int PAGE_SIZE = 10;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** @return 请求是否发出 */
	public boolean searchInCity(PoiCitySearchOption option) {
		if (option == null || option.city == null || option.keyword == null)
			return false;
		List<Places.Place> found = Places.find(option.city, option.keyword);
		List<PoiInfo> page = new ArrayList<PoiInfo>();
		for (int i = option.pageNum * PAGE_SIZE; i < found.size() && page.size() < PAGE_SIZE; i++) {
			Places.Place place = found.get(i);
			PoiInfo info = new PoiInfo();
			info.uid = place.uid;
			info.name = place.name;
			info.address = place.address();
			info.city = place.city;
			info.location = place.location;
			page.add(info);
		}
		final PoiResult result = new PoiResult(page);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetPoiResult(result);
			}
		});
		return true;
	}

	/** @return 请求是否发出 */
	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		if (option == null || option.uid == null)
			return false;
		final PoiDetailResult result = new PoiDetailResult(Places.byUid(option.uid));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetPoiDetailResult(result);
			}
		});
		return true;
	}
}
