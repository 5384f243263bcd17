/*
 * Turns free-text address into a name, address and coordinates with a Baidu place search. The
 * calling thread blocks until the search callback fires or ten seconds pass. Only the first result
 * is used, and only if it has a location. It is wrapped in the nested BaiduAddress shape, so
 * callers read it through getResult().getLocation().
 */
package com.velvivio.core.util.baidu;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.velvivio.core.map.GeoPointAddress;

/** Synchronous address lookup through the Baidu place search; call it off the UI thread. */
public class BaiduPreciseSearch {

	private static final long TIMEOUT_SECONDS = 10;

	/** The geocoder answer: {result:{location:{lat,lng}}}. */
	public static class BaiduAddress {
		private Result result;

		public Result getResult() {
			return result;
		}

		public static class Result {
			private GeoPointAddress location;

			public GeoPointAddress getLocation() {
				return location;
			}
		}
	}

	/** The best match for the address, or null when nothing is found in time. */
	public BaiduAddress getGeoPointByBaidu(String address) {
		final CountDownLatch done = new CountDownLatch(1);
		// A one-element array lets the anonymous listener hand its result out, since captured
		// locals must be final.
		final PoiInfo[] hit = new PoiInfo[1];
		PoiSearch search = PoiSearch.newInstance();
		search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				List<PoiInfo> all = result == null ? null : result.getAllPoi();
				if (all != null && !all.isEmpty() && all.get(0).location != null)
					hit[0] = all.get(0);
				// Counts down even when nothing usable came back, so the waiting thread wakes at
				// once and does not sit out the timeout.
				done.countDown();
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}
		});
		PoiCitySearchOption option = new PoiCitySearchOption();
		option.city("全国");
		option.keyword(address);
		search.searchInCity(option);
		try {
			// The result of await is ignored: on timeout or interrupt hit[0] stays null and null
			// is returned, with the interrupt flag restored for the caller.
			done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		search.destroy();
		if (hit[0] == null)
			return null;
		GeoPointAddress location = new GeoPointAddress();
		location.setName(hit[0].name);
		location.setAddress(hit[0].address);
		location.setLat(hit[0].location.latitude);
		location.setLng(hit[0].location.longitude);
		BaiduAddress answer = new BaiduAddress();
		answer.result = new BaiduAddress.Result();
		answer.result.location = location;
		return answer;
	}
}
