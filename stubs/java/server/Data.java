// Stands in for the real LetMeDo server's database: users, codes, tokens and versions, kept in memory.
package server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Data {

	public static class User {
		public long id;
		public String mobile;
		/** As the client sends it (the app sends an MD5); null after a fast registration. */
		public String password;
		public String recommended;
		/** Profile (UserApi); flags are the "0"/"1" codes the app sends. */
		public String name, firstChar, signature, sex, tags, filterTags, realName, idCardNo, faceImage, startwork = "0";
		public String viewPermissions = "0", locationPermissions = "0", openFriendCheck = "1", roleType = "1", roleAudit = "0";
		public Integer tagSwitch = 0;
		public Double latitude, longitude;
		/** The merchant (OrderData.merchants) whose stores this user runs, or null. */
		public Long merchantId;
		/** Album images {id, imageFilePath}, common addresses (CommonAddressBean). */
		public final List<JSONObject> album = new ArrayList<JSONObject>(), addresses = new ArrayList<JSONObject>();
		/** Friends (user id to {remark, remarkChar}), pending friend requests from, black list (user id to time). */
		public final Map<Long, JSONObject> friends = new ConcurrentHashMap<Long, JSONObject>();
		public final List<Long> requests = new ArrayList<Long>();
		public final Map<Long, String> black = new ConcurrentHashMap<Long, String>();
		/** Wallet (WalletApi), in cents: usable cash, frozen cash, deposit; pay password as sent. */
		public int cash, frozen, deposit;
		public String payPassword;
		/** Cash flows (UserAccountCashFlow), withdrawals (UserWithDraw + id), red packets (UserRedPackage + ruleType, used). */
		public final List<JSONObject> flows = new ArrayList<JSONObject>(), withdraws = new ArrayList<JSONObject>(), redPackages = new ArrayList<JSONObject>();
		/** Membership account (MembershipUserAccount) or null, and its flows (MembershipAccountCashFlow). */
		public JSONObject member;
		public final List<JSONObject> memberFlows = new ArrayList<JSONObject>();

		/** The client's User bean. */
		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			json.put("id", id);
			json.put("mobile", mobile);
			json.put("name", name);
			json.put("faceImge", faceImage);
			json.put("letmedoId", String.valueOf(id));
			json.put("openFriendCheck", openFriendCheck);
			json.put("tagSwitch", tagSwitch);
			json.put("roleAudit", Integer.valueOf(roleAudit));
			json.put("roleType", Integer.valueOf(roleType));
			json.put("merchantId", merchantId == null ? null : String.valueOf(merchantId));
			return json;
		}
	}

	private final AtomicLong ids = new AtomicLong();
	private final SecureRandom random = new SecureRandom();
	public final Map<String, User> usersByMobile = new ConcurrentHashMap<String, User>();
	public final Map<String, User> usersByToken = new ConcurrentHashMap<String, User>();
	/** SMS codes by purpose + ":" + mobile. */
	public final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	/** Version records (JSON of the client's LetmedoVersion), oldest first. */
	public final List<JSONObject> versions = new ArrayList<JSONObject>();

	public Data() {
		JSONObject first = new JSONObject();
		first.put("id", 1L);
		first.put("version", "1.0");
		first.put("versionCode", 1L);
		first.put("path", "/version/android/rangwolai.apk");
		first.put("isForced", 0);
		versions.add(first);
		// the keeper of the seeded merchant (OrderData: merchant 1 runs store 1)
		User keeper = newUser("13800000001");
		keeper.name = "店主";
		keeper.merchantId = 1L;
	}

	public User userByToken(String token) {
		return token == null ? null : usersByToken.get(token);
	}

	public User newUser(String mobile) {
		User user = new User();
		user.id = ids.incrementAndGet();
		user.mobile = mobile;
		usersByMobile.put(mobile, user);
		return user;
	}

	public String login(User user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		usersByToken.put(token, user);
		return token;
	}

	/** A new 6-digit code for the purpose and mobile; the SMS it stands for is printed. */
	public String newCode(String purpose, String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + ":" + mobile, code);
		System.out.println("SMS to " + mobile + " (" + purpose + "): " + code);
		return code;
	}

	/** True once when the code matches the last one sent for the purpose and mobile. */
	public boolean useCode(String purpose, String mobile, String code) {
		return code != null && codes.remove(purpose + ":" + mobile, code);
	}
}
