// Stands in for the real LetMeDo server's user APIs (user/info profile, user/album, user/location, user/feedback).
package server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static server.LetMeDoServer.DATA;
import static server.LetMeDoServer.api;
import static server.LetMeDoServer.fail;

public class UserApi {

	static final AtomicLong IDS = new AtomicLong(1000);
	/** Feedback suggestions and reports on users: {userId, text, ...}. */
	static final List<JSONObject> FEEDBACK = new CopyOnWriteArrayList<JSONObject>();

	static void register() {
		api("user/info/getPersonalInfomation", true, call -> ok("personalInformation", personal(call.user, call.host)));
		api("user/info/modifyNickName", true, call -> {
			call.user.name = call.req.getString("name");
			call.user.firstChar = call.req.getString("firstChar");
			return ok();
		});
		api("user/info/modifySignature", true, call -> {
			call.user.signature = call.req.getString("personalSignature");
			return ok();
		});
		api("user/info/modifyUserGender", true, call -> {
			call.user.sex = call.req.getString("gender");
			return ok();
		});
		api("user/info/saveUserTags", true, call -> {
			call.user.tags = call.req.getString("tags");
			return ok();
		});
		api("user/info/saveUserFilterTags", true, call -> {
			call.user.filterTags = call.req.getString("filterTags");
			return ok();
		});
		api("user/info/findFilterTags", true, call -> ok("filterTags", call.user.filterTags == null ? "" : call.user.filterTags));
		api("user/info/filerTagsOpenOrClose", true, call -> {
			call.user.tagSwitch = call.req.getInteger("tagSwitch");
			return ok();
		});
		api("user/info/modifyUserInfo", true, call -> {
			call.user.recommended = call.req.getString("recommended");
			return ok();
		});
		api("user/info/changeStartworkStatus", true, call -> {
			call.user.startwork = call.req.getString("startwork");
			return ok();
		});
		api("user/info/startworkOpenOrClose", true, call -> {
			call.user.startwork = call.req.getString("startwork");
			locate(call.user, call.req.getDouble("latitude"), call.req.getDouble("longtitude"));
			return ok();
		});
		api("user/info/getPayPasswordVcode", true, call -> {
			DATA.newCode("payPassword", call.user.mobile);
			return ok();
		});
		// the in-memory server keeps no per-user cache beyond the data itself
		api("user/info/clearUserCache", true, call -> ok());
		api("user/info/installPassword", true, call -> {
			String password = call.req.getString("password");
			if (AccountApi.isEmpty(password) || !password.equals(call.req.getString("passwordConfirm"))) {
				return fail(-1, "两次输入的密码不一致");
			}
			call.user.password = password;
			return ok();
		});
		api("user/info/modifyPassword", true, call -> {
			if (call.user.password != null && !call.user.password.equals(call.req.getString("oldPassword"))) {
				return fail(-1, "原密码错误");
			}
			call.user.password = call.req.getString("newPassword");
			return ok();
		});
		api("user/info/identityVerify", true, call -> {
			call.user.realName = call.req.getString("realName");
			call.user.idCardNo = call.req.getString("idCardNo");
			return ok();
		});
		api("user/info/serviceProviderAuthentication", true, call -> {
			if (!call.files.containsKey("images")) {
				return fail(-1, "请上传证件照片");
			}
			for (byte[] image : call.files.get("images")) {
				Pages.save("auth/", image);
			}
			call.user.realName = call.req.getString("realName");
			call.user.idCardNo = call.req.getString("idCardNo");
			call.user.roleType = "2";
			call.user.roleAudit = "0";
			return ok();
		});
		api("user/info/reportOthers", true, call -> feedback(call.user, "report:" + call.req.getString("userId") + ":" + call.req.getString("reason")));
		api("user/feedback/suggestion", true, call -> feedback(call.user, call.req.getString("suggestion")));

		api("user/album/faceImageUpload", true, call -> {
			if (!call.files.containsKey("images")) {
				return fail(-1, "请选择图片");
			}
			JSONObject image = null;
			for (byte[] bytes : call.files.get("images")) {
				image = new JSONObject();
				image.put("id", IDS.incrementAndGet());
				image.put("imageFilePath", Pages.save("album/", bytes));
				call.user.album.add(image);
			}
			if (call.user.faceImage == null) {
				call.user.faceImage = image.getString("imageFilePath");
			}
			return ok("imageStr64", image.getString("imageFilePath"), "initialImageStr", image.getString("imageFilePath"),
					"imageId", image.getString("id"), "imageId_64", image.getString("id"));
		});
		api("user/album/setFaceImage", true, call -> {
			JSONObject image = find(call.user.album, "id", call.req.getString("imageId"));
			if (image == null) {
				return fail(-1, "图片不存在");
			}
			call.user.faceImage = image.getString("imageFilePath");
			return ok();
		});
		api("user/album/deleteAlbumImage", true, call -> {
			JSONObject image = find(call.user.album, "id", call.req.getString("imageId"));
			if (image == null) {
				return fail(-1, "图片不存在");
			}
			call.user.album.remove(image);
			if (image.getString("imageFilePath").equals(call.user.faceImage)) {
				call.user.faceImage = null;
			}
			return ok();
		});
		api("user/album/accessRight", true, call -> {
			call.user.viewPermissions = call.req.getString("accessFlag");
			return ok();
		});

		api("user/location/refreshLocation", true, call -> {
			locate(call.user, call.req.getDouble("latitude"), call.req.getDouble("longtitude"));
			return ok();
		});
		api("user/location/visible", true, call -> {
			call.user.locationPermissions = call.req.getString("visibleFlag");
			return ok();
		});
		api("user/location/checkOnline", true, call -> {
			Data.User other = byId(call.req.getString("holdUserId"));
			return other != null && ChatServer.online(other.id) ? ok() : fail(-1, "对方不在线");
		});
		api("user/location/mapNearbyUser", true, call -> {
			locate(call.user, call.req.getDouble("latitude"), call.req.getDouble("longitude"));
			return nearby(call, null, "page", "limit");
		});
		api("user/location/findMongoUser", true, call -> nearby(call, call.req.getString("roleType"),
				call.req.containsKey("pageIndex") ? "pageIndex" : "page", call.req.containsKey("rowCount") ? "rowCount" : "limit"));
		api("user/location/searchUsers", true, call -> search(call).isEmpty() ? fail(-1, "没有找到该用户") : ok());
		api("user/location/preciseQuery", true, call -> {
			String condition = call.req.getString("condition");
			for (Data.User other : DATA.usersByMobile.values()) {
				if (other.mobile.equals(condition) || String.valueOf(other.id).equals(condition)) {
					return ok("isOnline", ChatServer.online(other.id) ? "1" : "0", "userInfo", FriendApi.information(call.user, other));
				}
			}
			return fail(-1, "没有找到该用户");
		});
		api("user/location/fuzzyQuery", true, call -> {
			List<JSONObject> users = new ArrayList<JSONObject>();
			for (Data.User other : search(call)) {
				JSONObject json = nearbyBean(call.user, other);
				json.put("isFriend", call.user.friends.containsKey(other.id) ? "1" : "0");
				users.add(json);
			}
			return ok("totalCount", String.valueOf(users.size()), "userList", page(users, call.req, "pageIndex", "rowCount"));
		});
		// service points nearest first
		api("user/location/findBiaokes", false, call -> {
			return ok("biaokeList", OrderData.nearest(OrderApi.SHOP.biaokes, call.req.getString("latitude"), call.req.getString("longitude")));
		});
		api("user/location/findCommonAddr", true, call -> ok("addressList", call.user.addresses));
		api("user/location/installCommonAddr", true, call -> {
			JSONObject address = new JSONObject();
			address.put("id", IDS.incrementAndGet());
			call.user.addresses.add(address);
			return saveAddress(call.user, address, call.req);
		});
		api("user/info/modifyCommonAddr", true, call -> {
			JSONObject address = find(call.user.addresses, "id", call.req.getString("addressId"));
			return address == null ? fail(-1, "地址不存在") : saveAddress(call.user, address, call.req);
		});
		api("user/info/removeCommonAddr", true, call -> {
			JSONObject address = find(call.user.addresses, "id", call.req.getString("addressId"));
			return address != null && call.user.addresses.remove(address) ? ok() : fail(-1, "地址不存在");
		});
	}

	/** The answer's fields, each needDecrypt-encrypted: name, value, name, value, ... */
	static JSONObject ok(Object... fields) throws Exception {
		JSONObject json = new JSONObject();
		for (int i = 0; i < fields.length; i += 2) {
			json.put((String) fields[i], LetMeDoServer.enc(fields[i + 1]));
		}
		return json;
	}

	static Data.User byId(Object id) {
		for (Data.User user : DATA.usersByMobile.values()) {
			if (String.valueOf(user.id).equals(String.valueOf(id))) {
				return user;
			}
		}
		return null;
	}

	static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject json : list) {
			if (String.valueOf(json.get(key)).equals(value)) {
				return json;
			}
		}
		return null;
	}

	/** One page (numbered from 1) of the list; all of it when the request names no page size. */
	static <T> List<T> page(List<T> all, JSONObject req, String numKey, String sizeKey) {
		Integer size = req.getInteger(sizeKey);
		if (size == null || size <= 0) {
			return all;
		}
		int from = Math.max(0, (req.getIntValue(numKey) <= 0 ? 1 : req.getIntValue(numKey)) - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static void locate(Data.User user, Double latitude, Double longitude) {
		if (latitude != null && longitude != null) {
			user.latitude = latitude;
			user.longitude = longitude;
		}
	}

	/** Great-circle distance in metres, or -1 when one of them has no location. */
	static double distance(Data.User a, Data.User b) {
		if (a.latitude == null || b.latitude == null) {
			return -1;
		}
		double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude), dLo = Math.toRadians(b.longitude - a.longitude);
		return 6371000 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLo)));
	}

	/** Located users other than the caller who let the caller see their position ("0" all, "1" friends), nearest first. */
	private static JSONObject nearby(LetMeDoServer.Call call, String roleType, String numKey, String sizeKey) throws Exception {
		List<Data.User> users = new ArrayList<Data.User>();
		for (Data.User other : DATA.usersByMobile.values()) {
			boolean visible = "0".equals(other.locationPermissions) || "1".equals(other.locationPermissions) && other.friends.containsKey(call.user.id);
			if (other != call.user && other.latitude != null && visible && (AccountApi.isEmpty(roleType) || roleType.equals(other.roleType))) {
				users.add(other);
			}
		}
		Collections.sort(users, Comparator.comparingDouble(other -> distance(call.user, other)));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Data.User other : page(users, call.req, numKey, sizeKey)) {
			list.add(nearbyBean(call.user, other));
		}
		return ok("nearbyUserList", list, "totalCount", String.valueOf(users.size()));
	}

	/** NearbyUserBean / SearchUserBean of a user as the viewer sees it. */
	static JSONObject nearbyBean(Data.User viewer, Data.User user) {
		JSONObject json = new JSONObject();
		json.put("userId", user.id);
		json.put("userName", user.name);
		json.put("signature", user.signature);
		json.put("firstChar", user.firstChar);
		double distance = distance(viewer, user);
		json.put("distance", distance < 0 ? "" : String.valueOf(Math.round(distance)));
		json.put("faceImge48", user.faceImage);
		json.put("faceImge32", user.faceImage);
		json.put("imageUrl", user.faceImage);
		json.put("longitude", user.longitude == null ? null : String.valueOf(user.longitude));
		json.put("latitude", user.latitude == null ? null : String.valueOf(user.latitude));
		json.put("roleType", Integer.valueOf(user.roleType));
		json.put("roleAudit", user.roleAudit);
		json.put("deposit", user.deposit);
		json.put("tags", user.tags);
		JSONObject friend = viewer.friends.get(user.id);
		if (friend != null) {
			json.put("friendName", friend.getString("remark"));
			json.put("friendNameChar", friend.getString("remarkChar"));
		}
		return json;
	}

	/** Users (not the caller) whose name, mobile or id contains the condition. */
	private static List<Data.User> search(LetMeDoServer.Call call) {
		String condition = call.req.getString("condition");
		List<Data.User> users = new ArrayList<Data.User>();
		for (Data.User other : DATA.usersByMobile.values()) {
			if (other != call.user && !AccountApi.isEmpty(condition) && (other.mobile.contains(condition)
					|| other.name != null && other.name.contains(condition) || String.valueOf(other.id).equals(condition))) {
				users.add(other);
			}
		}
		return users;
	}

	/** The caller's PersonalInformation; its QR card (the text QRCodeImpl reads as a personal card) is made on the image server. */
	private static JSONObject personal(Data.User user, String host) {
		JSONObject json = new JSONObject();
		json.put("userId", user.id);
		json.put("name", user.name);
		json.put("realName", user.realName);
		json.put("sex", user.sex);
		json.put("idCardNo", user.idCardNo);
		json.put("mobile", user.mobile);
		json.put("signature", user.signature);
		json.put("tags", user.tags);
		json.put("deposit", user.deposit);
		json.put("roleType", user.roleType);
		json.put("roleAudit", user.roleAudit);
		json.put("letmedoId", String.valueOf(user.id));
		// the authentication state: 2 when the operator refused it (the form is offered again), else 1
		json.put("status", "2".equals(user.roleAudit) ? 2 : 1);
		String card = "http://" + host + ":" + Pages.port + "/qr?type=4&id=" + user.id;
		OrderApi.SHOP.images.computeIfAbsent("user/qrcode/" + user.id + ".png", path -> Pages.qrCode(card));
		json.put("qrcodeImg", user.id + ".png");
		json.put("qrcodeContent", card);
		// averages of the evaluations (rating bars 1 to 4) the orders keep: as provider by the requirers, as requirer by the providers
		String[][] scores = { { "servSatisfaction", "evalOne", "evalTwo", "evalThree" }, { "needSatisfaction", "needCredit", "needAccuracy", "needResponse" } };
		for (int bar = 1; bar <= 4; bar++) {
			json.put(scores[0][bar - 1], score(user, true, bar));
			json.put(scores[1][bar - 1], score(user, false, bar));
		}
		List<JSONObject> thumbs = new ArrayList<JSONObject>();
		for (JSONObject image : user.album) {
			JSONObject thumb = (JSONObject) image.clone();
			thumb.put("isFaceImage", image.getString("imageFilePath").equals(user.faceImage) ? 1 : 0);
			thumbs.add(thumb);
		}
		json.put("imageList", album(user));
		json.put("thumbList", thumbs);
		return json;
	}

	/** The average, to one decimal, of the rating bar in the evaluations of the user as provider (by requirers) or as requirer (by providers); 0 without any. */
	private static float score(Data.User user, boolean asProvider, int bar) {
		float sum = 0;
		int count = 0;
		synchronized (OrderApi.SHOP) {
			for (OrderData.Order order : OrderApi.SHOP.orders.values()) {
				boolean mine = asProvider ? order.holder() != null && order.holder() == user.id : order.requirer() == user.id;
				JSONObject eval = mine ? OrderApi.SHOP.find(order.evals, "by", asProvider ? "requirer" : "service") : null;
				if (eval != null && eval.getFloat("eval" + bar) != null) {
					sum += eval.getFloat("eval" + bar);
					count++;
				}
			}
		}
		return count == 0 ? 0f : Math.round(sum / count * 10) / 10f;
	}

	/** UserAlbum beans of the user's images. */
	static List<JSONObject> album(Data.User user) {
		List<JSONObject> images = new ArrayList<JSONObject>();
		for (JSONObject image : user.album) {
			JSONObject json = new JSONObject();
			json.put("imageFilePath", image.getString("imageFilePath"));
			images.add(json);
		}
		return images;
	}

	private static JSONObject feedback(Data.User user, String text) throws Exception {
		if (AccountApi.isEmpty(text)) {
			return fail(-1, "请输入内容");
		}
		JSONObject json = new JSONObject();
		json.put("userId", user.id);
		json.put("text", text);
		json.put("time", now());
		FEEDBACK.add(json);
		return ok();
	}

	/** Fills a CommonAddressBean from the request; a new default address clears the others' flag. */
	private static JSONObject saveAddress(Data.User user, JSONObject address, JSONObject req) throws Exception {
		for (String key : new String[] { "address", "city", "latitude", "longitude", "province", "region" }) {
			address.put(key, req.getString(key));
		}
		address.put("isDefault", req.getInteger("isDefault") == null ? 0 : req.getInteger("isDefault"));
		if (address.getIntValue("isDefault") == 1) {
			for (JSONObject other : user.addresses) {
				other.put("isDefault", other == address ? 1 : 0);
			}
		}
		return ok();
	}
}
