/*
 * Static helpers with no shared state except mNetworkMgr. They cover network checks through
 * ConnectivityManager, a six-digit nonce, fixed version values, regex checks for phone, e-mail and
 * code input, centred toasts, dial and SMS intents, and time formatting that splits millisecond or
 * second counts into units with fixed suffixes. The remaining helpers do dp-to-pixel conversion
 * and page counting. Each method stands alone, so they can be called in any order.
 */
package com.jalsalix.letmedo.until;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.Toast;

import com.jalsalix.letmedo.network.NetworkManager;

import java.util.Random;

public class Util {

	
	/**
	 * These subtype codes are compared against NetworkInfo.getSubtype in isConnectionFast.
	 */
	public static final int NETWORK_TYPE_IDEN = 11; // Current IDEN network type
	public static final int NETWORK_TYPE_EVDO_B = 12; // Current EVDO revision B network type
	public static final int NETWORK_TYPE_LTE = 13; // Current LTE Network type
	public static final int NETWORK_TYPE_EHRPD = 14; // Current eHRPD network type
	public static final int NETWORK_TYPE_HSPAP = 15; // Current HSPA+ network type
	/**
	 * Stays null until other code assigns it; while it is null, isNetworkCMWap returns false.
	 */
	public static NetworkManager mNetworkMgr = null;
	
	/**
	 * Returns true only when a manager is set and its network type equals "cmwap" in any letter
	 * case; any exception also yields false.
	 */
	public static boolean isNetworkCMWap() {
		try {
			if (mNetworkMgr != null) {
				return "cmwap".equalsIgnoreCase(mNetworkMgr.getNetworkType());
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * 生成一个6位的数字, 000000 - 999998 十进制
	 */
	public static String getNonce() {
		// Seeding with the current millisecond means two calls in the same millisecond return the
		// same value.
		Random random = new Random(System.currentTimeMillis());
		// nextInt(999999) yields 0 to 999998, which the branches below left-pad to six digits; for
		// example, 42 becomes "000042".
		int tmp = random.nextInt(999999);
		String s = null;
		if (tmp < 10)
			s = "00000" + tmp;
		else if (tmp < 100)
			s = "0000" + tmp;
		else if (tmp < 1000)
			s = "000" + tmp;
		else if (tmp < 10000)
			s = "00" + tmp;
		else if (tmp < 100000)
			s = "0" + tmp;
		else
			s = String.valueOf(tmp);
		return s;
	}
	

	/**
	 * True only when the active network's extra info starts with "cm" (compared in lower case) and
	 * its subtype name is HSDPA or HSPA in any case; no active network, or empty extra info or
	 * subtype name, gives false.
	 */
	public static boolean isTD(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo();
		if (info != null) {
			String extraInfo = info.getExtraInfo();
			String subtypeName = info.getSubtypeName();
			if (!TextUtils.isEmpty(extraInfo) && !TextUtils.isEmpty(subtypeName)) { 
				return extraInfo.toLowerCase().startsWith("cm") && (subtypeName.equalsIgnoreCase("HSDPA") || subtypeName.equalsIgnoreCase("HSPA"));
			}
		}
		return false;
	}

	/** 
	 * check if the connection type is fast enough for sending data
	 * @return true indicate the connection is good to processing uploading and
	 *         downloading
	 */
	public static boolean isConnectionFast(Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();
		boolean _ret = false;
		if (info == null) {
			return _ret;
		}

		final int netType = info.getType();
		final int netSubtype = info.getSubtype();

		if (netType == ConnectivityManager.TYPE_WIFI) {
			_ret = true;
		} else if (netType == ConnectivityManager.TYPE_MOBILE) {
			switch (netSubtype) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case NETWORK_TYPE_HSPAP:
			case NETWORK_TYPE_EHRPD:
			case NETWORK_TYPE_LTE:
				_ret = true;
				break;
			default:
				_ret = false;
			}
		}
		return _ret;
	}


	/**
	 * Returns the fixed text "1.0"; the context is not read.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = "1.0";
		} catch (Exception e) {
		}
		return versionName;
	}
	
	/**
	 * Returns the fixed value 19; the context is not read.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 19;
		return versionCode;
	}

	public static String getClientType() {
		return "android";
	}
	
	/**
	 * 判断手机号码是否合法
	 */
	public static boolean isMobile(String phoneNumber) {
		// Requires exactly eleven digits starting with 1; for example, "12345678901" passes and
		// "2345678901" fails.
		return phoneNumber != null && phoneNumber.matches("1[0-9]{10}");
	}
	
	/**
	 * 判断邮箱是否合法
	 * @param str 邮箱
	 * @return boolean 是否合法
	 */
	public static boolean isEmail(String str) {
		return str != null && str.matches("^[a-z0-9-_]{1,30}@[a-z0-9-]{1,65}\\.[a-z]{2,3}(\\.[a-z]{2})?$");
    }
	
	/**
	 * 判断验证码（6位纯数字）是否合法
	 * @param str 验证码
	 * @return boolean 是否合法
	 */
	public static boolean isValidateCode(String str) {
		return str != null && str.matches("[0-9]{6}");
    }

	/**
	 * Both overloads show a long toast centred on screen, taking the text either as a resource id
	 * or as a string.
	 */
	public static void showToast(Context context, int textId) {
		Toast toast = Toast.makeText(context, textId, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
	 */
	public static void call(Context ct, String phoneNum) {
		Uri uri = Uri.parse("tel:" + phoneNum);
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		ct.startActivity(it);
	}

	/**
	 * The "sms:" URI carries no recipient, so the user picks one; the text travels in the sms_body
	 * extra.
	 */
	public static void sms(Context ct, String sms) {
		Uri uri = Uri.parse("sms:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", sms);
		ct.startActivity(it);
	}

	/**
	 * Rounds a numeric string to a whole or half step with uneven thresholds: 3.2 gives 3.0, 3.4
	 * gives 3.5, 3.5 gives 3.5 and 3.8 gives 4.0. Non-numeric text makes Float.valueOf throw
	 * NumberFormatException.
	 */
	private static float calLevel(String _level) {
		float _fdata = Float.valueOf(_level);
		int _intdata = Math.round(_fdata);
		float _difint = _fdata - _intdata;
		if (_difint == 0) {
			int _level_int = (int) (_intdata);
			return (float) _level_int;
		} else if (_fdata > _intdata) {
			int _level_int = (int) ((float) ((int) (_fdata * 10)) / 10);
			float difint = ((int) (_fdata * 10)) - _level_int * 10;
			if (difint >= 3) {
				_level_int = _level_int * 10;
				return (_level_int / 10) + 0.5F;
			}
			return (float) _level_int;
		} else if (_intdata - _fdata == 0.5F) {
			return (float) _intdata - 0.5F;
		} else {
			int _level_int = (int) ((float) ((int) (_fdata * 10)) / 10);
			float difint = ((int) (_fdata * 10)) - _level_int * 10;
			if (difint <= 7) {
				_level_int = _level_int * 10;
				return (_level_int / 10) + 0.5F;
			}
			return (float) _intdata;
		}
	}
	
	 /** 
     * 获取当前时间 
     * @return 示例格式：20120520113541  年月日时分秒
     */  
	public static String getTimeString() {
		return DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis()).toString();
	}
	
	/** 
     * 获取当前时间 
     * @return 示例格式：20120520  年月日
     */  
	public static String getDateString() {
		return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
	}
	
	/**
	 * 截取20120520101211这样的时间中的年、月、日三段并拼接
	 */
	public static String formatDateTime(String oldTime) {
		long currentTime = System.currentTimeMillis();
		if (oldTime == null || oldTime.length() < 8) {
			return oldTime;
		}
		
		return oldTime.substring(0, 4) + "\ufffd\ufffd" + oldTime.substring(4, 6) + "\ufffd\ufffd" + oldTime.substring(6, 8) + "\ufffd\ufffd";
	}

	/**
	 * 计算两个时间的间隔并按分钟、小时、日、月分级转换成字符串
	 */
	public static String getDateDuration(long startTime, long endTime) {
		// This fixed text is returned when either time is 0.
		String date = "\u03b4\u05aa";
		if(startTime == 0 || endTime == 0)
			return date;

		// The order of the two times does not matter, since the absolute difference is used,
		// truncated to whole seconds.
		long duration = 0;
		if(startTime > endTime)
			duration = startTime - endTime;
		else
			duration = endTime - startTime;
		duration = duration / 1000;

		// Each test divides duration in place before comparing, stepping from seconds to minutes,
		// hours, days and 30-day months. For example, 90,000,000 ms is 90000 s, then 1500 min,
		// then 25 h, then 1 day, so the result is 1 with the day suffix.
		if(duration < 60) {
			date = "\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
		} else if((duration /= 60) < 60) {
			date = (duration) + "\ufffd\ufffd\ufffd\ufffd\u01f0";
		} else if((duration /= 60) < 24) {
			date = (duration) + "\ufffd\ufffd\u0421\u02b1\u01f0";
		} else if((duration /= 24) < 30) {
			date = (duration) + "\ufffd\ufffd\u01f0";
		} else if((duration /= 30) < 12) {
			date = (duration) + "\ufffd\ufffd\ufffd\ufffd\u01f0";
		} else {
			date = "\u04bb\ufffd\ufffd\u01f0";
		}
		return date;
	}
	
	/**
	 * 将毫秒时长拆分成天、小时、分、秒后拼接成字符串
	 */
	public static String getTimeDuration(long duration) {
		StringBuffer sb = new StringBuffer();
		long minute = 60*1000;
		long hour = 60*minute;
		long day = 24*hour;
		// Strictly greater, so exactly one day shows as 24 hours with no day part.
		if (duration > day) {
			final int i = (int) (duration / day);
			sb.append(i).append("\ufffd\ufffd");
			duration -= i*day;
		}
		
		int i = (int) (duration / hour);
		sb.append(i).append("\u0421\u02b1");
		duration -= i*hour;
		
		i = (int) (duration / minute);
		sb.append(i).append("\ufffd\ufffd");
		duration -= i*minute;
		i = (int) (duration / 1000);
		sb.append(i).append("\ufffd\ufffd");
		
		return sb.toString();
	}

	/**
	 * 将剩余秒数拆分成天数和小时数后拼接成字符串
	 */
	public static String leftDateTime(int leftSecs) {
		int days = leftSecs/86400;
		int hours = (leftSecs-86400*days)/3600;
		return String.valueOf(days+"\ufffd\ufffd"+hours+"\u0421\u02b1");
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncation rounds half up for positive values; for example, 3 dp at
	    // density 1.5 is 4.5, which becomes 5 px.
	    return (int) (dpValue * scale + 0.5f);
	}
	
	public static boolean isNull(String str) {
		// Treats null, empty and the literal text "null" in any case as missing.
		return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
	}

	/**
	 * 根据总记录数计算总页数
	 * @param totalCount 总记录数
	 */
	public static int calcuateTotalPage(int totalCount) {
		int pageSize = 10;
		// Ceiling division at ten records per page: 25 gives 3 and 10 gives 1. Java truncates
		// -1/10 to 0, so 0 records still gives 1 page.
		return (totalCount-1)/pageSize+1;
	}
}
