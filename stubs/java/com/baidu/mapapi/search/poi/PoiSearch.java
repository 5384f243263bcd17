// Stand-in for the Baidu online place search: looks the keyword up in the small PLACES list below, by city ("全国" = every city).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	// city, name, address, latitude, longitude
	private static final String[][] PLACES = {
			{"南京", "新街口", "南京市秦淮区中山路1号", "32.041544", "118.784088"},
			{"南京", "南京站", "南京市玄武区龙蟠路111号", "32.087097", "118.797592"},
			{"南京", "夫子庙", "南京市秦淮区贡院街152号", "32.020891", "118.788494"},
			{"南京", "南京南站", "南京市雨花台区玉兰路98号", "31.968789", "118.797935"},
			{"南京", "玄武湖公园", "南京市玄武区玄武巷1号", "32.074390", "118.797046"},
			{"北京", "北京站", "北京市东城区毛家湾胡同甲13号", "39.902779", "116.427170"},
			{"北京", "天安门广场", "北京市东城区东长安街", "39.903740", "116.397827"},
			{"北京", "北京南站", "北京市丰台区永外大街车站路12号", "39.865195", "116.378545"},
			{"北京", "中关村", "北京市海淀区中关村大街", "39.983424", "116.315880"},
			{"上海", "上海站", "上海市静安区秣陵路303号", "31.249574", "121.455708"},
			{"上海", "人民广场", "上海市黄浦区人民大道", "31.231706", "121.472644"},
			{"上海", "外滩", "上海市黄浦区中山东一路", "31.240018", "121.490317"},
	};

	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	// Drops the listener, so a result still on its way is not handed on.
	public void destroy() {
		listener = null;
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	// Matches places of the city (any city for "全国") whose name or address holds the keyword (or whose name the keyword holds); the result comes on the main thread.
	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String[] p : PLACES) {
			boolean inCity = "全国".equals(option.city) || (option.city != null && option.city.startsWith(p[0]));
			if (inCity && option.keyword != null && (p[1].contains(option.keyword) || p[2].contains(option.keyword) || option.keyword.contains(p[1]))) {
				PoiInfo info = new PoiInfo();
				info.name = p[1];
				info.address = p[2];
				info.location = new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
				found.add(info);
			}
		}
		final PoiResult result = new PoiResult(found.isEmpty() ? null : found);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetPoiResult(result);
			}
		});
		return true;
	}
}
