// Stands in for the real LetMeDo server's wallet APIs (account/*): balance, trades, withdrawals, pay password, red packets, membership.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AccountApi.isEmpty;
import static server.LetMeDoServer.DATA;
import static server.LetMeDoServer.api;
import static server.LetMeDoServer.fail;
import static server.UserApi.IDS;
import static server.UserApi.find;
import static server.UserApi.now;
import static server.UserApi.ok;
import static server.UserApi.page;

public class WalletApi {

	/** Trades started for the payment providers: tradeNo to {userId, kind, money, levelId, paid}; paid only by {@link #pay}. */
	static final Map<String, JSONObject> TRADES = new ConcurrentHashMap<String, JSONObject>();
	/** Membership levels (MembershipLevel + id). */
	static final List<JSONObject> LEVELS = Arrays.asList(level(1, "黄金会员", 10000), level(2, "白金会员", 50000), level(3, "钻石会员", 100000));
	/**
	 * Red packet rules by ruleType: {redPackageName, readPackageCase (cents), orderCash (minimum order), and how SelectAwardFragment
	 * reckons the deduction: opt "*" takes redPackageTerm times the order (up to the balance), opt "-" redPackageTerm times multiple cents}.
	 */
	static final Map<String, JSONObject> RULES = new ConcurrentHashMap<String, JSONObject>();

	static {
		RULES.put("1", JSONObject.parseObject("{redPackageName:'新人红包',readPackageCase:500,orderCash:0,opt:'*',redPackageTerm:'1',multiple:'1'}"));
		RULES.put("2", JSONObject.parseObject("{redPackageName:'活动红包',readPackageCase:1000,orderCash:5000,opt:'-',redPackageTerm:'1000',multiple:'1'}"));
	}

	static void register() {
		api("account/view/getAccountInfo", true, call -> {
			JSONObject json = ok("userAccount", account(call.user));
			json.put("resultList", usable(call.user, null));
			return json;
		});
		api("account/view/findRedPackage", true, call -> ok("resultList", usable(call.user, call.req.getString("goodsIds"))));
		api("account/operate/generateRedPackage", true, call -> {
			JSONObject rule = RULES.get(String.valueOf(call.req.getString("ruleType")));
			if (rule == null) {
				return fail(-1, "红包活动不存在");
			}
			if (find(call.user.redPackages, "ruleType", call.req.getString("ruleType")) != null) {
				return fail(-1, "您已领取过该红包");
			}
			JSONObject red = (JSONObject) rule.clone();
			red.put("redPackageId", IDS.incrementAndGet());
			red.put("ruleType", call.req.getString("ruleType"));
			red.put("readPackageBalance", red.getIntValue("readPackageCase"));
			red.put("startTime", now());
			red.put("received", 1);
			call.user.redPackages.add(red);
			return ok();
		});
		api("account/operate/accountRecharge", true, call -> trade(call.user, "recharge", call.req.getIntValue("money"), null));
		api("account/operate/addAccountDeposit", true, call -> trade(call.user, "deposit", call.req.getIntValue("money"), null));
		api("account/operate/memberRecharge", true, call -> {
			String levelId = call.req.getString("memberShipLevelId");
			JSONObject level = isEmpty(levelId) ? null : find(LEVELS, "id", levelId);
			return trade(call.user, "member", level == null ? call.req.getIntValue("rechargeCase") : level.getIntValue("rechargeLimit"), levelId);
		});
		api("account/operate/unionCrowRecharge", true, call -> trade(call.user, "member", call.req.getIntValue("rechargeCase"), null));
		// Alipay's parameters are built by the order area's alipay APIs; this only checks the caller
		api("account/operate/buildAlipayParams", true, call -> ok());
		api("account/operate/accountToMembership", true, call -> {
			int money = call.req.getIntValue("money");
			if (money <= 0 || money > call.user.cash) {
				return fail(-1, "账户余额不足");
			}
			flow(call.user, 3, money, "转入会员账户", null);
			call.user.cash -= money;
			toMember(call.user, money, null);
			return ok();
		});
		// type 2: from the store account of the caller's merchant (merchantId), with the merchant's password
		api("account/operate/accountWidthdraw", true, call -> {
			Data.User user = call.user;
			JSONObject store = null;
			if ("2".equals(call.req.getString("type"))) {
				store = user.merchantId == null || !user.merchantId.toString().equals(call.req.getString("merchantId")) ? null : OrderApi.SHOP.merchants.get(user.merchantId);
				if (store == null) {
					return fail(-1, "商户不存在");
				}
			}
			String password = store == null ? user.payPassword : store.getString("password");
			if (password == null) {
				return fail(-1, "请先设置支付密码");
			}
			if (!password.equals(call.req.getString("password"))) {
				return fail(-1, "支付密码错误");
			}
			int money = call.req.getIntValue("withdrawCash");
			boolean deposit = store == null && "2".equals(call.req.getString("cashType"));
			if (money <= 0 || money > (store != null ? store.getIntValue("usableTotalCase") : deposit ? user.deposit : user.cash)) {
				return fail(-1, deposit ? "诚信服务金不足" : "账户余额不足");
			}
			if (deposit) {
				user.deposit -= money;
			} else if (store == null) {
				user.cash -= money;
			}
			user.frozen += store == null ? money : 0;
			JSONObject withdraw = new JSONObject();
			withdraw.put("id", IDS.incrementAndGet());
			for (String key : new String[] { "bankName", "bankNo", "userName", "province", "city", "subBankName" }) {
				withdraw.put(key, call.req.getString(key));
			}
			withdraw.put("withdrawCash", money);
			withdraw.put("createTime", now());
			withdraw.put("status", 1);
			user.withdraws.add(withdraw);
			if (store != null) {
				synchronized (OrderApi.SHOP) {
					store.put("usableTotalCase", store.getIntValue("usableTotalCase") - money);
					store.put("outFrozenTotalCash", store.getIntValue("outFrozenTotalCash") + money);
					for (int type : new int[] { 2, 6 }) {
						OrderApi.SHOP.merchantFlows.get(user.merchantId).add(0, OrderData.bean("accountBalance", store.getIntValue("totalCash"), "accountDesc",
								type == 2 ? "提现到" + withdraw.getString("bankName") : "提现冻结", "tradeAmount", money, "tradeTime", now(), "tradeType", type, "frozen", type == 6));
					}
				}
				return ok();
			}
			flow(user, 2, money, "提现到" + withdraw.getString("bankName"), withdraw.getLong("id"));
			flow(user, 6, money, "提现冻结", withdraw.getLong("id"));
			return ok();
		});
		api("account/view/findWidthdrawTimeLine", true, call -> {
			JSONObject withdraw = find(call.user.withdraws, "id", call.req.getString("withdrawId"));
			return withdraw == null ? fail(-1, "提现记录不存在") : ok("withDraw", withdraw);
		});
		// the bank cards of earlier withdrawals, newest first, one per card number
		api("account/view/findCommonBankCark", true, call -> {
			List<JSONObject> cards = new ArrayList<JSONObject>();
			for (int i = call.user.withdraws.size() - 1; i >= 0; i--) {
				JSONObject withdraw = call.user.withdraws.get(i);
				if (find(cards, "bankNo", withdraw.getString("bankNo")) == null) {
					cards.add(withdraw);
				}
			}
			return ok("resultList", page(cards, call.req, "pageNum", "pageSize"));
		});
		api("account/operate/installPayPassword", true, call -> {
			if (call.user.payPassword != null) {
				return fail(-1, "支付密码已设置");
			}
			if (isEmpty(call.req.getString("password"))) {
				return fail(-1, "请输入支付密码");
			}
			call.user.payPassword = call.req.getString("password");
			return ok();
		});
		api("account/operate/updatePayPassword", true, call -> {
			if (call.user.payPassword == null || !call.user.payPassword.equals(call.req.getString("oldPassword"))) {
				return fail(-1, "原支付密码错误");
			}
			call.user.payPassword = call.req.getString("newPassword");
			return ok();
		});
		api("account/operate/resetPayPassword", true, call -> {
			if (!call.user.mobile.equals(call.req.getString("mobile")) || !DATA.useCode("payPassword", call.user.mobile, call.req.getString("vcode"))) {
				return fail(-1, "验证码错误");
			}
			call.user.payPassword = call.req.getString("newPassword");
			return ok();
		});
		api("account/view/findAccountDetails", true, call -> {
			String type = call.req.getString("tradeType");
			return flows(call, flow -> isEmpty(type) || "0".equals(type) || type.equals(flow.getString("tradeType")));
		});
		api("account/view/findFrozenDetails", true, call -> flows(call, flow -> flow.getIntValue("tradeType") >= 6));
		// a user who is not yet a member has an empty (plain) membership account to recharge
		api("account/view/findMemberAccount", true, call -> ok("memberAccount", call.user.member == null ? JSONObject.parseObject("{totalCash:0}") : call.user.member));
		api("account/view/findMemberShip", true, call -> call.user.member == null ? fail(-1, "您还不是会员") : ok());
		api("account/view/findMemberAccountDetails", true, call -> {
			List<JSONObject> list = new ArrayList<JSONObject>(call.user.memberFlows);
			return ok("detailList", page(list, call.req, "pageNum", "pageSize"), "totalCount", String.valueOf(list.size()));
		});
		api("account/view/findMemberShipList", true, call -> ok("resultList", LEVELS));
		// the members the user recommended
		api("account/view/findMembershipCrowList", true, call -> {
			Data.User user = isEmpty(call.req.getString("userId")) ? call.user : UserApi.byId(call.req.getString("userId"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Data.User other : DATA.usersByMobile.values()) {
				if (user != null && other.member != null && user.mobile.equals(other.recommended)) {
					list.add(other.toJson());
				}
			}
			return ok("user", list);
		});
	}

	/** Applies a trade once its payment is done (what the provider's notification does); false when unknown or already paid. */
	public static synchronized boolean pay(String tradeNo) {
		JSONObject trade = TRADES.get(tradeNo);
		if (trade == null || trade.getBooleanValue("paid")) {
			return false;
		}
		trade.put("paid", true);
		Data.User user = UserApi.byId(trade.get("userId"));
		int money = trade.getIntValue("money");
		if ("recharge".equals(trade.getString("kind"))) {
			user.cash += money;
			flow(user, 1, money, "充值", null);
		} else if ("deposit".equals(trade.getString("kind"))) {
			user.deposit += money;
		} else {
			toMember(user, money, trade.getString("levelId"));
		}
		return true;
	}

	/** A new unpaid trade; its tradeNo goes to the payment provider. */
	private static JSONObject trade(Data.User user, String kind, int money, String levelId) throws Exception {
		if (money <= 0) {
			return fail(-1, "金额错误");
		}
		JSONObject trade = new JSONObject();
		trade.put("userId", user.id);
		trade.put("kind", kind);
		trade.put("money", money);
		trade.put("levelId", levelId);
		trade.put("paid", false);
		String tradeNo = String.valueOf(System.currentTimeMillis()) + IDS.incrementAndGet();
		TRADES.put(tradeNo, trade);
		return ok("tradeNo", tradeNo);
	}

	private static void toMember(Data.User user, int money, String levelId) {
		if (user.member == null) {
			user.member = new JSONObject();
			user.member.put("id", IDS.incrementAndGet());
			user.member.put("userId", user.id);
			user.member.put("totalCash", 0);
		}
		JSONObject level = levelId == null ? null : find(LEVELS, "id", levelId);
		for (JSONObject each : LEVELS) {
			if (level == null && user.member.getIntValue("totalCash") + money >= each.getIntValue("rechargeLimit")) {
				user.member.put("memberShipName", each.getString("membershipName"));
			}
		}
		if (level != null) {
			user.member.put("memberShipName", level.getString("membershipName"));
		}
		user.member.put("totalCash", user.member.getIntValue("totalCash") + money);
		user.member.put("rechargeTime", now());
		JSONObject flow = new JSONObject();
		flow.put("tradeType", 1);
		flow.put("tradeAmount", money);
		flow.put("accountBalance", user.member.getIntValue("totalCash"));
		flow.put("tradeTime", now());
		user.memberFlows.add(0, flow);
	}

	/** A UserAccountCashFlow of the personal account (accountType 1, as the order flows), newest first. */
	static void flow(Data.User user, int type, int money, String desc, Long withdrawId) {
		JSONObject flow = new JSONObject();
		flow.put("accountType", 1);
		flow.put("tradeType", type);
		flow.put("tradeAmount", money);
		flow.put("accountBalance", user.cash);
		flow.put("accountDesc", desc);
		flow.put("withDrawId", withdrawId);
		flow.put("tradeTime", now());
		user.flows.add(0, flow);
	}

	private static JSONObject flows(LetMeDoServer.Call call, java.util.function.Predicate<JSONObject> filter) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject flow : call.user.flows) {
			if (filter.test(flow)) {
				list.add(flow);
			}
		}
		return ok("detailList", page(list, call.req, "pageNum", "pageSize"), "totalCount", String.valueOf(list.size()));
	}

	/** UserAccount of the user. */
	private static JSONObject account(Data.User user) {
		JSONObject json = new JSONObject();
		json.put("id", user.id);
		json.put("accountId", String.valueOf(user.id));
		json.put("usreId", user.id);
		json.put("usableTotalCase", user.cash);
		json.put("totalCash", user.cash + user.frozen);
		json.put("frozenTotalCash", user.frozen);
		json.put("outFrozenTotalCash", user.frozen);
		json.put("incomeFrozenTotalCash", 0);
		json.put("deposit", user.deposit);
		json.put("totalScore", 0);
		json.put("defaultColumns1", user.payPassword == null ? 0 : 1);
		json.put("defaultColumns2", 0);
		json.put("readPackageList", user.redPackages);
		return json;
	}

	/** The user's unused red packets, those for one of the goods (comma-separated ids) when given. */
	private static List<JSONObject> usable(Data.User user, String goodsIds) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject red : user.redPackages) {
			String goods = red.getString("goodsId");
			if (red.getIntValue("readPackageBalance") > 0 && (isEmpty(goodsIds) || goods == null || Arrays.asList(goodsIds.split(",")).contains(goods))) {
				list.add(red);
			}
		}
		return list;
	}

	private static JSONObject level(long id, String name, int limit) {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("membershipName", name);
		json.put("rechargeLimit", limit);
		json.put("status", 1);
		return json;
	}
}
