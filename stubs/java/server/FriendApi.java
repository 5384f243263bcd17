// Stands in for the real LetMeDo server's friend APIs (user/friends/*): requests, friends, remarks, black list.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.LetMeDoServer.api;
import static server.LetMeDoServer.fail;
import static server.UserApi.byId;
import static server.UserApi.ok;

public class FriendApi {

	static void register() {
		// a user who asks for validation ("1") gets a request (content type 2) to agree to; others are added at once
		api("user/friends/addFriend", true, call -> {
			Data.User other = byId(call.req.getString("friendUserId"));
			if (other == null || other == call.user) {
				return fail(-1, "用户不存在");
			}
			if (other.black.containsKey(call.user.id)) {
				return fail(-1, "对方拒绝添加好友");
			}
			if (call.user.friends.containsKey(other.id) && other.friends.containsKey(call.user.id)) {
				return fail(-1, "你们已经是好友了");
			}
			if ("1".equals(other.openFriendCheck)) {
				if (!other.requests.contains(call.user.id)) {
					other.requests.add(call.user.id);
				}
				notice(other, call.user, 2, name(call.user) + "请求添加您为好友");
				JSONObject sent = new JSONObject();
				sent.put("msg", "好友请求已发送");
				return sent;
			}
			befriend(call.user, other);
			notice(other, call.user, 1, name(call.user) + "已添加您为好友");
			return ok();
		});
		api("user/friends/agreeAddFriend", true, call -> {
			Data.User other = byId(call.req.getString("friendUserId"));
			if (other == null || !call.user.requests.remove(Long.valueOf(other.id))) {
				return fail(-1, "好友请求不存在");
			}
			befriend(call.user, other);
			notice(other, call.user, 1, name(call.user) + "同意了您的好友请求");
			return ok();
		});
		// a stranger is kept in the caller's list only, without asking
		api("user/friends/addStranger", true, call -> {
			Data.User other = byId(call.req.getString("strangerUserId"));
			if (other == null || other == call.user) {
				return fail(-1, "用户不存在");
			}
			call.user.friends.putIfAbsent(other.id, new JSONObject());
			return ok();
		});
		api("user/friends/addValidation", true, call -> {
			call.user.openFriendCheck = call.req.getString("validationFlag");
			return ok();
		});
		api("user/friends/deleteFriend", true, call -> {
			Data.User other = byId(call.req.getString("friendUserId"));
			if (other == null || call.user.friends.remove(other.id) == null) {
				return fail(-1, "对方不是您的好友");
			}
			other.friends.remove(call.user.id);
			return ok();
		});
		api("user/friends/modifyFriendName", true, call -> {
			JSONObject friend = call.user.friends.get(call.req.getLong("friendId"));
			if (friend == null) {
				return fail(-1, "对方不是您的好友");
			}
			friend.put("remark", call.req.getString("remark"));
			friend.put("remarkChar", call.req.getString("remarkChar"));
			return ok();
		});
		api("user/friends/addBlack", true, call -> {
			Data.User other = byId(call.req.getString("balckUserId"));
			if (other == null || other == call.user) {
				return fail(-1, "用户不存在");
			}
			call.user.black.put(other.id, UserApi.now());
			return ok();
		});
		api("user/friends/friendRemoveFromBlack", true, call -> {
			return call.user.black.remove(call.req.getLong("balckUserId")) == null ? fail(-1, "该用户不在黑名单中") : ok();
		});
		api("user/friends/myBlacklist", true, call -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Map.Entry<Long, String> entry : call.user.black.entrySet()) {
				Data.User other = byId(entry.getKey());
				JSONObject json = new JSONObject();
				json.put("blackUserId", other.id);
				json.put("createTime", entry.getValue());
				json.put("faceImge", other.faceImage);
				json.put("name", name(other));
				list.add(json);
			}
			return ok("blackList", list);
		});
		api("user/friends/getAllFriends", true, call -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Map.Entry<Long, JSONObject> entry : call.user.friends.entrySet()) {
				Data.User other = byId(entry.getKey());
				JSONObject json = new JSONObject();
				json.put("userId", other.id);
				json.put("name", name(other));
				json.put("firstChar", other.firstChar);
				json.put("faceImge", other.faceImage);
				json.put("friendName", entry.getValue().getString("remark"));
				json.put("friendNameChar", entry.getValue().getString("remarkChar"));
				list.add(json);
			}
			return ok("friendList", list);
		});
		api("user/friends/friendInformation", true, call -> {
			Data.User other = byId(call.req.getString("friendUserId"));
			return other == null ? fail(-1, "用户不存在") : ok("friend", information(call.user, other));
		});
		// the user who runs the store's merchant
		api("user/friends/findStoreUser", true, call -> {
			JSONObject store = OrderApi.SHOP.find(OrderApi.SHOP.stores, "id", call.req.getString("storeId"));
			if (store == null) {
				return fail(-1, "店铺不存在");
			}
			for (Data.User owner : LetMeDoServer.DATA.usersByMobile.values()) {
				if (owner.merchantId != null && owner.merchantId.equals(store.getLong("merchantId"))) {
					return ok("isOnline", ChatServer.online(owner.id) ? "1" : "0", "userInfo", owner.toJson());
				}
			}
			return fail(-1, "店主暂未开通账号");
		});
	}

	static void befriend(Data.User a, Data.User b) {
		a.friends.putIfAbsent(b.id, new JSONObject());
		b.friends.putIfAbsent(a.id, new JSONObject());
		a.requests.remove(Long.valueOf(b.id));
		b.requests.remove(Long.valueOf(a.id));
	}

	static String name(Data.User user) {
		return user.name == null ? user.mobile : user.name;
	}

	/** A friend message (type "1") to the user: MessageContent {type, id: the other user's id, content}. */
	private static void notice(Data.User to, Data.User from, int type, String text) {
		JSONObject content = new JSONObject();
		content.put("type", type);
		content.put("id", from.id);
		content.put("content", text);
		ChatServer.push(to.id, ChatServer.message("1", content.toJSONString(), from));
	}

	/** FriendInformation of a user as the viewer sees it (album by its view permission: "0" all, "1" friends). */
	static JSONObject information(Data.User viewer, Data.User user) {
		JSONObject json = UserApi.nearbyBean(viewer, user);
		boolean friend = user.friends.containsKey(viewer.id);
		json.put("name", name(user));
		json.put("sex", user.sex);
		json.put("isFriend", viewer.black.containsKey(user.id) ? "2" : viewer.friends.containsKey(user.id) ? "1" : "0");
		json.put("letmedoId", String.valueOf(user.id));
		json.put("roleType", user.roleType);
		json.put("portraitPath", user.faceImage);
		json.put("faceImge", user.faceImage);
		json.put("viewPermissions", user.viewPermissions);
		// no evaluations are kept: every score is 0
		for (String score : new String[] { "needCredit", "needAccuracy", "needResponse", "needSatisfaction", "servSatisfaction", "provideCredit", "provideServ", "provideSpeed" }) {
			json.put(score, 0f);
		}
		if (viewer == user || "0".equals(user.viewPermissions) || "1".equals(user.viewPermissions) && friend) {
			json.put("imageList", UserApi.album(user));
		}
		return json;
	}
}
