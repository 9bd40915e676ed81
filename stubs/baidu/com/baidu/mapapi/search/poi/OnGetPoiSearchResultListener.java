/*
 * Stand-in for the Baidu place search SDK's result listener (not served by any registry):
 * answers come on the main thread.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
