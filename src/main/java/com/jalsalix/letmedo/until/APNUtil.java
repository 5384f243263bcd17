/*
 * Reads the device's preferred and listed APNs through the telephony content provider, and can
 * switch the preferred APN and later switch it back. A shared instance is kept in mInstance.
 * modifyAPN first reloads the APN state, then may write a new preferred id, recording the old one
 * in mLastAPNID. restoreAPN uses that recorded id to undo the switch. Ids hold -1 when not known,
 * so restoreAPN does nothing unless a switch happened earlier.
 */
package com.jalsalix.letmedo.until;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;

public class APNUtil {
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_APN = "apn";
	private static final String COLUMN_APN_ID = "apn_id";
	private static final String COLUMN_TYPE = "type";
	private static final String LOG_TAG = "APNUtil";
	private static final Uri CURRENT_APNS = Uri.parse("content://telephony/carriers/current");
	private static final Uri PREFERRED_APN = Uri.parse("content://telephony/carriers/preferapn");
	private static final String[] PROJECTION = new String[] { COLUMN_ID, COLUMN_APN, COLUMN_TYPE };

	public enum APNType {
		CMWAP, CMNET, Unknow
	}

	public class APNNode {
		public String mID;
		public String mAPN;
		public String mType;

		public APNNode(String id, String apn, String type) {
			this.mID = id;
			this.mAPN = apn;
			this.mType = type;
		}
	}

	/**
	 * Set by the first instance constructed or by getInstance; later constructions leave it
	 * unchanged.
	 */
	public static APNUtil mInstance = null;
	private HashMap<String, APNNode> mAPNList;
	private int mCurAPNID;
	private int mLastAPNID;
	private int mCMWapID;
	private int mCMNetID;
	public APNType mCurAPNType;
	private boolean mUseCMWap;
	private boolean mFixCMNet;
	private Context mContext = null;

	/**
	 * Every id starts at -1 and the type at Unknow.
	 */
	public APNUtil(Context context) {
		this.mAPNList = new HashMap<String, APNNode>();
		this.mCurAPNID = -1;
		this.mLastAPNID = -1;
		this.mCMWapID = -1;
		this.mCMNetID = -1;
		this.mCurAPNType = APNType.Unknow;
		this.mUseCMWap = false;
		this.mFixCMNet = false;
		this.mContext = null;

		this.mContext = context;
		if (mInstance == null)
			mInstance = this;
	}

	public static APNUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new APNUtil(context);
		}
		return mInstance;
	}

	/**
	 * Returns false without reading the APN list if the preferred APN cannot be read. mAPNList is
	 * only added to, so entries from earlier loads stay and equal ids are overwritten.
	 */
	private boolean loadAPNList() {
		boolean result = true;
		Cursor cursor = null;

		Log.v("APNUtil", "loadAPNList: begin...");
		try {
			ContentResolver cr = this.mContext.getContentResolver();

			cursor = cr.query(PREFERRED_APN, PROJECTION, null, null, null);
			if (cursor == null || cursor.getCount() < 1) {
				Log.v("LOG_TAG", "loadAPNList: failed to get preferred APN");
				if (cursor != null)
					cursor.close();
				result = false;
				return result;
			}
			cursor.moveToFirst();
			// Only the first row is used, because of the break. mCurAPNType stays unchanged when
			// the name is neither CMWAP nor CMNET.
			for (; !cursor.isAfterLast(); cursor.moveToNext()) {
				this.mCurAPNID = cursor.getInt(0);
				String s = cursor.getString(1);
				if (s == null)
					s = "";
				if (s.equalsIgnoreCase("CMWAP")) {
					this.mCurAPNType = APNType.CMWAP;
				} else if (s.equalsIgnoreCase("CMNET")) {
					this.mCurAPNType = APNType.CMNET;
				}
				Log.v("APNUtil", "loadAPNList: get preferred APN id - " + this.mCurAPNID);
				break;
			}

			cursor.close();
			cursor = null;
		} catch (Exception e) {
			if ((e != null) && (e.getMessage() != null)) {
				Log.v("LOG_TAG", "loadAPNList: failed to get preferred APN, error - " + e.getMessage());
			}
			if (cursor != null)
				cursor.close();
			result = false;
			return result;
		}
		try {
			ContentResolver cr = this.mContext.getContentResolver();
			cursor = cr.query(CURRENT_APNS, PROJECTION, null, null, null);
			if ((cursor != null) && (cursor.getCount() >= 1)) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int id = cursor.getInt(0);
					String apn = cursor.getString(1);
					if (apn == null)
						apn = "";
					String type = cursor.getString(2);
					if (type == null)
						type = "";
					APNNode node = new APNNode(String.valueOf(id), apn, type);
					this.mAPNList.put(String.valueOf(id), node);
					Log.v("APNUtil", "loadAPNList: id=" + id + ", apn=" + apn + ", type=" + type);
					// Later rows overwrite earlier matches. Example: rows (3, cmwap, mms), (5,
					// cmwap, default), (7, cmnet, default) give mCMWapID 5 and mCMNetID 7.
					if ((apn.equalsIgnoreCase("CMWAP")) && (!type.equalsIgnoreCase("MMS"))) {
						this.mCMWapID = id;
					}
					if ((apn.equalsIgnoreCase("CMNET")) || (type.toLowerCase().contains("internet"))) {
						this.mCMNetID = id;
					}
					cursor.moveToNext();
				}
				cursor.close();
				cursor = null;
				result = true;
			} else {
				Log.w("LOG_TAG", "Failed to get current APN list");
				if (cursor != null)
					cursor.close();
				result = false;
			}

		} catch (Exception e) {
			if ((e != null) && (e.getMessage() != null)) {
				Log.v("LOG_TAG", e.getMessage());
			}
			if (cursor != null)
				cursor.close();
			result = false;
		}
		return result;
	}

	/**
	 * Returns true when no switch is needed, whatever loadAPNList reports; returns false only if
	 * writing the new preferred APN throws.
	 */
	public boolean modifyAPN(boolean useCMWap, boolean fixCMNet) {
		boolean result = true;
		Log.v("APNUtil", "modifyAPN: begin...");
		mInstance.loadAPNList();
		this.mUseCMWap = useCMWap;
		this.mFixCMNet = fixCMNet;
		// The switch goes to mCMNetID. It happens only when useCMWap is set, such an id was found,
		// and that id is not already current.
		if ((this.mUseCMWap) && (this.mCMNetID != -1) && (this.mCMNetID != this.mCurAPNID)) {
			try {
				ContentResolver cr = this.mContext.getContentResolver();
				ContentValues values = new ContentValues();
				// Writing apn_id to the preferred-APN URI selects the APN; the system settings
				// then record manual mode with that profile, and the change is broadcast.
				values.put(COLUMN_APN_ID, Integer.valueOf(this.mCMNetID));
				cr.update(PREFERRED_APN, values, null, null);
				Settings.System.putInt(cr, "network_manual_mode", 1);
				Settings.System.putString(cr, "network_manual_profile", String.valueOf(this.mCMNetID));
				Intent intent = new Intent("android.intent.action.NETWORK_MANUAL_MODE");
				this.mContext.sendBroadcast(intent);
				// Saving the old id here is what lets restoreAPN switch back.
				this.mLastAPNID = this.mCurAPNID;
				this.mCurAPNID = this.mCMNetID;
				this.mCurAPNType = APNType.CMNET;
				Log.v("APNUtil", "modifyAPN: set current APN to " + this.mCMNetID);
			} catch (Exception e) {
				if ((e != null) && (e.getMessage() != null)) {
					Log.v("APNUtil", "modifyAPN: set current APN error - " + e.getMessage());
				}
				result = false;
			}
		}
		return result;
	}

	public boolean restoreAPN() {
		boolean result = true;
		Log.v("APNUtil", "restoreAPN: begin...");
		// Relies on mUseCMWap from the last modifyAPN call; mCurAPNType is not reset here.
		if ((this.mUseCMWap) && (this.mLastAPNID != -1) && (this.mLastAPNID != this.mCurAPNID)) {
			try {
				ContentResolver cr = this.mContext.getContentResolver();
				ContentValues values = new ContentValues();
				values.put(COLUMN_APN_ID, Integer.valueOf(this.mLastAPNID));
				cr.update(PREFERRED_APN, values, null, null);
				Settings.System.putInt(cr, "network_manual_mode", 1);
				Settings.System.putString(cr, "network_manual_profile", String.valueOf(this.mLastAPNID));
				Intent intent = new Intent("android.intent.action.NETWORK_MANUAL_MODE");
				this.mContext.sendBroadcast(intent);
				this.mCurAPNID = this.mLastAPNID;
				Log.v("APNUtil", "restoreAPN: set current APN to " + this.mLastAPNID);
			} catch (Exception e) {
				if ((e != null) && (e.getMessage() != null)) {
					Log.v("APNUtil", "restoreAPN: set current APN error - " + e.getMessage());
				}
				result = false;
			}
		}
		return result;
	}
}
