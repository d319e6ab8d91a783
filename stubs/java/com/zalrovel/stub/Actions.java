/*
 * Stand-in replacement of the app's server for local runs and tests: the "Action=" requests of
 * the main socket (port 53305). handle() takes the decoded request text and returns the decoded
 * reply text; AgentServer does the line framing and the Codec/GB2312 wrapping.
 *
 * Replies follow the app's parsers: "Errorcode=NNNN&Errormsg=<text>&Key=Value..." for results, a
 * JSON array or object for lists and details. Error texts never contain the letters "id", because
 * several list parsers take any reply containing "id" for data.
 */
package com.zalrovel.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrovel.stub.Store.Agent;
import com.zalrovel.stub.Store.Card;
import com.zalrovel.stub.Store.CardMenu;
import com.zalrovel.stub.Store.Ledger;
import com.zalrovel.stub.Store.Message;
import com.zalrovel.stub.Store.Order;
import com.zalrovel.stub.Store.Product;
import com.zalrovel.util.ByteArrayUtil;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Actions {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final int PAGE = 10;
	/** Text the app's connection probe (SystemApi.testConnection) looks for, as written there. */
	static final String API_MARKER = "\u6b22\u8fce\u4f7f\u7528\u7855\u6c49API";
	static final String OK = "操作成功";

	/** Actions the app signs (ApiUrls.signRequest). */
	static final Set<String> SIGNED = Set.of("FetchCash", "TransBalance", "BuyCard", "SetAppImei", "SendMsg",
			"CheckCardInfo", "GetCardBuyList", "LoadOrderStatus", "CheckOrderCost", "ChangePassword", "LOGAN",
			"ExtractBalance", "ChargeOrder", "DeleteMsgRecv", "ReadMsg", "PaymentHint", "CashPayment", "ListSentMsg",
			"TranProfit", "ReadSentMsg", "SetPayPass", "AgentNewUser", "ListRecvMsg", "LoadUserList", "QueryDataSet",
			"LoadManagerList", "ClientSumToday");
	/** Signed with "pswstr": the pay password when the agent has one switched on, else the login password
	 *  (PaymentHint has no password field: the app signs it with the stored login password). */
	static final Set<String> PAY_SIGNED = Set.of("FetchCash", "TransBalance", "CashPayment", "BuyCard", "SetAppImei",
			"ExtractBalance", "ChargeOrder", "TranProfit", "AgentNewUser");

	private final Store st;

	Actions(Store st) {
		this.st = st;
	}

	String handle(String text) {
		synchronized (st) {
			st.tick();
			try {
				return dispatch(text);
			} catch (RuntimeException e) {
				e.printStackTrace();
				return err("0099", "服务器内部错误");
			}
		}
	}

	// ---- reply helpers ----

	static String ok(String msg, Object... kv) {
		StringBuilder sb = new StringBuilder("Errorcode=0000&Errormsg=").append(msg);
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			sb.append('&').append(kv[i]).append('=').append(v instanceof BigDecimal b ? Store.fmt(b) : v);
		}
		return sb.toString();
	}

	static String err(String code, String msg) {
		return "Errorcode=" + code + "&Errormsg=" + msg;
	}

	static JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			String k = (String) kv[i];
			Object v = kv[i + 1];
			if (v instanceof BigDecimal b) j.addProperty(k, new BigDecimal(Store.fmt(b)));
			else if (v instanceof Number n) j.addProperty(k, n);
			else j.addProperty(k, v == null ? "" : v.toString());
		}
		return j;
	}

	static String json(Object o) {
		return GSON.toJson(o);
	}

	static long num(String s) {
		try {
			return Long.parseLong(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String digits(String s) {
		return s == null ? "" : s.replace(" ", "").trim();
	}

	/** A "yyyy-MM-dd HH:mm:ss" bound as ApiUrls formats it; empty or unparseable ("null") means no bound. */
	static boolean inRange(String time, String from, String to) {
		String f = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
		if (from != null && from.matches(f) && time.compareTo(from) < 0) return false;
		return to == null || !to.matches(f) || time.compareTo(to) <= 0;
	}

	/** Newest first, after the cursor ListId (0 = first page), PAGE rows. */
	static <T> String page(List<T> rows, ToLongFunction<T> id, long listId, Function<T, JsonObject> row) {
		JsonArray out = new JsonArray();
		for (int i = rows.size() - 1; i >= 0 && out.size() < PAGE; i--) {
			T t = rows.get(i);
			if (listId <= 0 || id.applyAsLong(t) < listId) out.add(row.apply(t));
		}
		return json(out);
	}

	/** The carrier of a number, from the app's own prefix table (PhoneService.queryPhoneArea). */
	static String carrier(String phone) {
		if (phone.startsWith("0")) return phone.length() >= 10 ? "固话" : null;
		if (phone.length() != 11 || !phone.matches("1\\d{10}")) return null;
		String p = phone.substring(0, 3);
		if (Set.of("130", "131", "132", "155", "156", "185", "186", "145", "176").contains(p)) return "联通";
		if (Set.of("133", "153", "180", "189", "181", "177").contains(p)) return "电信";
		if (Set.of("134", "135", "136", "137", "138", "139", "150", "151", "152", "157", "158", "159", "184", "182",
				"183", "187", "188", "147", "178").contains(p)) return "移动";
		return null;
	}

	/** Home area of a number: the seed's table, else a province picked from the digits. */
	String area(String phone) {
		if (phone.startsWith("0")) {
			for (Map.Entry<String, String> e : st.areaCodes.entrySet()) if (phone.startsWith(e.getKey())) return e.getValue();
		} else if (st.mobileAreas.containsKey(phone.substring(0, 7))) {
			return st.mobileAreas.get(phone.substring(0, 7));
		}
		return st.provinces.get((int) (Long.parseLong(phone.substring(3, 7)) % st.provinces.size()));
	}

	// ---- dispatch ----

	private String dispatch(String text) {
		int start = text.indexOf("Action=");
		if (start < 0) return err("0003", "请求格式错误");
		String body = text.substring(start).trim();
		Map<String, String> p = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) p.putIfAbsent(pair.substring(0, eq), pair.substring(eq + 1));
		}
		String action = p.getOrDefault("Action", "");
		switch (action) {
			case "APITest": return ok(API_MARKER, "ServerTime", Store.now());
			case "CheckMobileArea": return checkMobileArea(p);
			case "ListNews": return listNews();
			case "ReadNews": return readNews(p);
			case "RegisterUser": return registerUser(p);
			default: break;
		}
		Agent a = st.agent(p.getOrDefault("AgentAccount", ""));
		if (a == null || a.manager) return err("0001", "账号不存在");
		if (SIGNED.contains(action)) {
			boolean pay = PAY_SIGNED.contains(action) && a.payPass && a.payKey != null;
			int s = body.lastIndexOf("&Sign=");
			String v = p.get("VToken");
			if (s < 0 || v == null) return err("0002", "签名校验失败");
			String key = pay ? a.payKey : a.loginKey();
			String expect = Store.H(body.substring(0, s) + "&Password=" + Store.H(v + key));
			if (!expect.equals(body.substring(s + 6))) return err("0002", pay ? "支付密码错误" : "密码错误");
		}
		return switch (action) {
			case "LOGAN" -> login(a, p);
			case "GetUserInfo" -> userInfo(a);
			case "GetBalance" -> ok(OK, "Agentbalance", a.balance, "Agentprofit", a.profit, "Settle_act", a.settle,
					"Settle_frozen", a.settleFrozen, "CashSuspend", a.cashSuspend, "ExtractCash", a.extractCash,
					"Agentname", a.realname, "DevelopScore", a.score);
			case "LoadProject" -> loadProject();
			case "LoadCardMenu" -> loadCardMenu();
			case "LoadBankMenu" -> loadBankMenu();
			case "LoadOrderStatus" -> loadOrderStatus();
			case "CheckOrderCost" -> checkOrderCost(a, p);
			case "ChargeOrder" -> chargeOrder(a, p);
			case "CheckOrderResult" -> checkOrderResult(a, p);
			case "GetOrderList" -> orderList(a, p);
			case "CheckOrderDetail" -> orderDetail(a, p);
			case "BuyCard" -> buyCard(a, p);
			case "GetCardBuyList" -> cardList(a, p);
			case "CheckCardInfo" -> cardInfo(a, p);
			case "GetBalanceList" -> balanceList(a, p);
			case "CheckBalanceDetail" -> balanceDetail(a, p);
			case "FetchCash" -> fetchCash(a, p);
			case "TranProfit" -> tranProfit(a);
			case "TransBalance" -> transfer(a, p, false);
			case "CashPayment" -> transfer(a, p, true);
			case "ExtractBalance" -> extractBalance(a, p);
			case "PaymentHint" -> paymentHint(a, p);
			case "ChangePassword" -> changePassword(a, p);
			case "SetPayPass" -> setPayPass(a, p);
			case "SetAppImei" -> setAppImei(a, p);
			case "AgentNewUser" -> agentNewUser(a, p);
			case "ClientSumToday" -> clientSumToday(a);
			case "LoadUserList" -> people(st.contacts(a));
			case "LoadManagerList" -> people(st.agents.stream().filter(x -> x.manager).toList());
			case "ListRecvMsg" -> listMessages(a, p, true);
			case "ListSentMsg" -> listMessages(a, p, false);
			case "ReadMsg" -> readMessage(a, p, true);
			case "ReadSentMsg" -> readMessage(a, p, false);
			case "SendMsg" -> sendMessage(a, p);
			case "DeleteMsgRecv" -> deleteMessage(a, p);
			case "QueryDataSet" -> queryDataSet(p);
			case "GetTaobaoPaymentUrl" -> ok(OK, "TaobaoPaymentUrl", st.taobaoUrl + "?agent=" + a.logname);
			default -> err("0099", "未知的请求：" + action);
		};
	}

	// ---- account ----

	private String login(Agent a, Map<String, String> p) {
		if (a.endtime != null && a.endtime.compareTo(Store.now()) < 0) return err("0007", "账号已过期");
		String imei = p.getOrDefault("Imei", "");
		if (a.lockImei && !a.boundImei.equals(imei)) return err("0005", "该账号已绑定其他终端，禁止登录");
		a.lastImei = imei;
		return ok(OK, "AgentAccount", a.logname, "SupType", a.supType, "IsAllowShowCost", a.allowShowCost,
				"BalanceKey", a.balanceKey);
	}

	private String userInfo(Agent a) {
		return json(o("id", a.id, "logname", a.logname, "realname", a.realname, "address", a.address, "mobile", a.mobile,
				"tel", a.tel, "time_b", a.time_b, "ycash", a.balance, "paycash", a.profit, "endtime", a.endtime,
				"IsPayPass", a.payPass ? "1" : "0", "BandSuffixCash", a.bandSuffixCash, "locked_imei", a.lockImei ? 1 : 0));
	}

	private String changePassword(Agent a, Map<String, String> p) {
		String np = p.getOrDefault("Newpass", "");
		if (np.isEmpty()) return err("0003", "新密码不能为空");
		a.password = np;
		return ok(OK);
	}

	/** PayPassword may come as the app's digest H(pwd) (EncodedRequest) or as plain text. */
	private String setPayPass(Agent a, Map<String, String> p) {
		String on = p.getOrDefault("EnablePayPass", "");
		String pw = p.getOrDefault("PayPassword", "");
		if (on.equals("0")) {
			a.payPass = false;
			return ok(OK, "IsPayPass", 0);
		}
		if (!on.equals("1")) return err("0003", "参数错误");
		if (pw.isEmpty()) return err("0003", "支付密码不能为空");
		a.payKey = pw.matches("[0-9a-fA-F]{32}") ? pw.toLowerCase() : Store.H(pw.toLowerCase());
		a.payPass = true;
		return ok(OK, "IsPayPass", 1);
	}

	private String setAppImei(Agent a, Map<String, String> p) {
		String flag = p.getOrDefault("EnableLockImei", "");
		if (flag.equals("1")) {
			if (a.lastImei.isEmpty()) return err("0003", "请先在本终端登录");
			a.lockImei = true;
			a.boundImei = a.lastImei;
		} else if (flag.equals("0")) {
			a.lockImei = false;
			a.boundImei = "";
		} else {
			return err("0003", "参数错误");
		}
		return ok(OK, "locked_imei", a.lockImei ? 1 : 0);
	}

	private String registerUser(Map<String, String> p) {
		String acct = digits(p.get("AgentAccount"));
		String name = p.getOrDefault("RealName", "").trim();
		if (carrier(acct) == null) return err("0003", "请输入正确的电话号码");
		if (name.isEmpty() || p.getOrDefault("UserAddress", "").trim().isEmpty()) return err("0003", "姓名和地址不能为空");
		boolean taken = st.agent(acct) != null || st.registrations.stream().anyMatch(r -> r.get("account").equals(acct));
		if (taken) return err("0008", "该手机号已注册");
		st.registrations.add(Map.of("account", acct, "realname", name, "address", p.get("UserAddress"),
				"mobile", digits(p.getOrDefault("UserMobile", acct)), "time", Store.now()));
		return ok("注册申请已提交，请等待审核");
	}

	private String agentNewUser(Agent a, Map<String, String> p) {
		String acct = digits(p.get("UserAccount"));
		String name = p.getOrDefault("RealName", "").trim();
		String mobile = digits(p.getOrDefault("UserMobile", acct));
		if (carrier(acct) == null) return err("0003", "请输入正确的电话号码");
		if (name.isEmpty() || p.getOrDefault("UserAddress", "").trim().isEmpty()) return err("0003", "姓名和地址不能为空");
		if (st.agent(acct) != null) return err("0008", "该账号已存在");
		Agent n = new Agent();
		n.id = st.agents.stream().mapToInt(x -> x.id).max().orElse(1000) + 1;
		n.parent = a.id;
		n.logname = acct;
		n.password = acct.substring(acct.length() - 6);
		n.realname = name;
		n.address = p.get("UserAddress");
		n.mobile = mobile;
		n.tel = "";
		n.time_b = Store.now();
		n.endtime = a.endtime;
		n.balanceKey = Store.H(acct + n.time_b).substring(0, 8);
		n.markup = a.markup.add(new BigDecimal("0.01"));
		n.allowShowCost = 1;
		st.agents.add(n);
		return ok("注册成功，初始密码为手机号后6位", "UserAccount", acct);
	}

	private String clientSumToday(Agent a) {
		String today = Store.now().substring(0, 10);
		int total = 0, success = 0;
		BigDecimal cash = Store.ZERO, profit = Store.ZERO;
		for (Order o : st.orders) {
			if (!o.agent.equals(a.logname) || !o.time.startsWith(today)) continue;
			total++;
			cash = cash.add(o.cash);
			if (o.statu_id == 2 || o.statu_id == 5) {
				success++;
				profit = profit.add(o.cash.subtract(o.cost));
			}
		}
		return ok(OK, "AgentAccount", a.logname, "TotalOrder", total, "TotalSuccess", success, "Totalcash", cash,
				"TotalProfit", profit);
	}

	// ---- catalogue ----

	private String loadProject() {
		JsonArray out = new JsonArray();
		for (Product p : st.products) {
			out.add(o("prov_id", p.prov_id, "prov_name", p.prov_name, "memo", p.memo, "pro_type", p.pro_type,
					"face_value", p.face_value, "product_sn", p.product_sn, "opt1_name", p.opt1_name,
					"opt1_valuelist", p.opt1_valuelist, "opt2_name", p.opt2_name, "opt2_valuelist", p.opt2_valuelist,
					"opt3_name", p.opt3_name, "opt3_valuelist", p.opt3_valuelist));
		}
		return json(out);
	}

	private String loadCardMenu() {
		JsonArray out = new JsonArray();
		for (CardMenu m : st.cardMenus) {
			String faces = String.join("/", m.faces.stream().map(BigDecimal::toPlainString).toList());
			out.add(o("id", m.id, "name", m.name, "txtmemo", "面值：" + faces + "元", "AllowSale", m.AllowSale));
		}
		return json(out);
	}

	private String loadBankMenu() {
		return json(GSON.toJsonTree(st.banks));
	}

	private String loadOrderStatus() {
		JsonArray out = new JsonArray();
		st.statuses.forEach(s -> out.add(o("id", s.id, "statu", s.statu)));
		return json(out);
	}

	private String checkMobileArea(Map<String, String> p) {
		String phone = digits(p.get("Phone"));
		String c = carrier(phone);
		if (c == null) return err("0003", "号码格式不正确");
		return ok(OK, "Phone", phone, "Area", area(phone), "Carrier", c);
	}

	// ---- orders ----

	/** What a charge is for: its face value, cost and product, or an error reply in `error`. */
	private record Quote(BigDecimal face, BigDecimal cost, Product product, String area, String error) {
		static Quote fail(String code, String msg) {
			return new Quote(null, null, null, null, err(code, msg));
		}
	}

	private Quote quote(Agent a, String phone, String payment, String projectId, String qty, String target) {
		if (!phone.isEmpty()) {
			String c = carrier(phone);
			if (c == null) return Quote.fail("0003", "请输入正确的号码");
			BigDecimal face = Store.amount(payment);
			if (face == null || face.compareTo(new BigDecimal("5000")) > 0) return Quote.fail("0003", "充值金额应在0.01-5000元之间");
			return new Quote(face, Store.cost(face, st.phoneDiscount.get(c), a), null, area(phone) + c, null);
		}
		Product pr = st.product(projectId);
		if (pr == null) return Quote.fail("0003", "缴费项目不存在");
		BigDecimal face;
		if (qty != null) {
			long n = num(qty);
			if (n < 1 || n > 10000) return Quote.fail("0003", "数量不正确");
			face = pr.face_value.multiply(BigDecimal.valueOf(n));
		} else {
			face = Store.amount(payment);
			if (face == null) return Quote.fail("0003", "金额不正确");
		}
		String areaText = "";
		if (target != null && pr.pro_type == 5) {
			String c = carrier(target);
			if (c == null || c.equals("固话")) return Quote.fail("0003", "请输入正确的手机号码");
			areaText = area(target);
			if (!pr.prov_name.contains(c)) return Quote.fail("0003", "号码与流量产品的运营商不符");
			if (!pr.prov_name.contains("全国") && !pr.prov_name.contains(areaText.substring(0, 2)))
				return Quote.fail("0003", "该流量产品不支持此号码归属地");
			areaText += c;
		}
		return new Quote(face, Store.cost(face, pr.discount, a), pr, areaText, null);
	}

	private String checkOrderCost(Agent a, Map<String, String> p) {
		Quote q = quote(a, digits(p.get("Phone")), p.getOrDefault("Payment", ""), p.getOrDefault("ProjectId", ""), null, null);
		return q.error != null ? q.error : ok(OK, "OrderCost", q.cost, "Payment", q.face);
	}

	private String chargeOrder(Agent a, Map<String, String> p) {
		String orderid = p.getOrDefault("Orderid", "").trim();
		if (orderid.isEmpty()) return err("0003", "订单号不能为空");
		if (st.orders.stream().anyMatch(o -> o.orderid.equals(orderid))) return err("0008", "订单号重复");
		boolean phoneBill = p.containsKey("Phone");
		String phone = digits(p.get("Phone"));
		String acct = digits(p.get("Game_acct"));
		Quote q;
		if (phoneBill) {
			q = quote(a, phone, p.getOrDefault("Payment", ""), "", null, null);
		} else {
			if (acct.isEmpty()) return err("0003", "充值账号不能为空");
			q = quote(a, "", "", p.getOrDefault("ProjectId", ""), p.getOrDefault("Amount", ""), acct);
		}
		if (q.error != null) return q.error;
		if (a.balance.compareTo(q.cost) < 0) return err("0004", "余额不足，当前余额" + Store.fmt(a.balance) + "元");
		Order o = new Order();
		o.id = st.nextOrder++;
		o.orderid = orderid;
		o.agent = a.logname;
		o.time = Store.now();
		o.front_ye = a.balance;
		o.cash = q.face;
		o.cost = q.cost;
		o.nbrarea = q.area;
		if (phoneBill) {
			o.phone = phone;
			o.amount = 1;
			o.face_value = q.face;
			o.cusname = p.getOrDefault("CustomerName", "");
		} else {
			o.game_acct = acct;
			o.amount = (int) num(p.get("Amount"));
			o.pro_id = q.product.prov_id;
			o.face_value = q.product.face_value;
		}
		o.statu_id = q.product != null && q.product.pro_type == 4 ? 4 : 1;
		o.doneAt = System.currentTimeMillis() + AgentServer.orderDelayMillis();
		st.orders.add(o);
		st.ledger(a, q.cost.negate(), Store.ZERO, "充值扣款 " + (phoneBill ? phone : acct) + " 订单" + orderid);
		return ok("订单提交成功", "Orderid", orderid, "ChargeId", o.id, "OrderCost", q.cost, "Agentbalance", a.balance);
	}

	private String checkOrderResult(Agent a, Map<String, String> p) {
		String orderid = p.getOrDefault("OrderId", "");
		for (Order o : st.orders) {
			if (o.agent.equals(a.logname) && o.orderid.equals(orderid)) {
				return ok(OK, "OrderId", orderid, "Orderstatu", o.statu_id, "Orderstatu_text", st.statusText(o.statu_id));
			}
		}
		return err("0006", "订单不存在");
	}

	private String orderList(Agent a, Map<String, String> p) {
		String phone = digits(p.get("Phone")), acct = digits(p.get("Game_acct"));
		List<Order> rows = new ArrayList<>();
		for (Order o : st.orders) {
			if (o.agent.equals(a.logname) && inRange(o.time, p.get("TimeStart"), p.get("TimeEnd"))
					&& (phone.isEmpty() || o.phone.equals(phone)) && (acct.isEmpty() || o.game_acct.equals(acct))) rows.add(o);
		}
		return page(rows, o -> o.id, num(p.get("ListId")), o -> o("id", o.id, "phone", o.phone, "cash", o.cash,
				"game_acct", o.game_acct, "amount", o.amount, "time", o.time, "statu_id", o.statu_id));
	}

	private String orderDetail(Agent a, Map<String, String> p) {
		long id = num(p.get("ChargeId"));
		for (Order o : st.orders) {
			if (o.id == id && o.agent.equals(a.logname)) {
				return json(o("id", o.id, "phone", o.phone, "cash", o.cash, "time", o.time, "statu_id", o.statu_id,
						"ota_time", o.ota_time, "ota_detail", o.ota_detail, "ota_result", o.ota_result, "cusname", o.cusname,
						"front_ye", o.front_ye, "pro_id", String.valueOf(o.pro_id), "nbrarea", o.nbrarea, "orderid", o.orderid,
						"game_acct", o.game_acct, "amount", o.amount, "face_value", o.face_value));
			}
		}
		return err("0006", "订单不存在");
	}

	// ---- cards ----

	private String buyCard(Agent a, Map<String, String> p) {
		long type = num(p.get("CardType"));
		CardMenu m = st.cardMenus.stream().filter(x -> x.id == type).findFirst().orElse(null);
		if (m == null || m.AllowSale != 1) return err("0003", "该卡类暂停销售");
		BigDecimal face = Store.amount(p.getOrDefault("CardCash", ""));
		if (face == null || m.faces.stream().noneMatch(f -> f.compareTo(face) == 0)) return err("0003", "面值不正确");
		BigDecimal cost = Store.cost(face, m.discount, a);
		if (a.balance.compareTo(cost) < 0) return err("0004", "余额不足，当前余额" + Store.fmt(a.balance) + "元");
		Card c = new Card();
		c.card_id = st.nextCard++;
		c.historyId = c.card_id;
		c.agent = a.logname;
		c.card_type = m.id;
		c.name = m.name;
		c.cash = face;
		String h = Store.H(a.logname + c.card_id + System.nanoTime()).replaceAll("[a-f]", "") + "000000000000000000";
		c.card_sn = String.format("%d%06d%010d", m.id, face.intValue(), c.card_id);
		c.card_psw = h.substring(0, 18);
		c.time_in = c.time_use = Store.now();
		c.time_over = LocalDateTime.now().plusYears(1).format(Store.TIME);
		st.cards.add(c);
		st.ledger(a, cost.negate(), Store.ZERO, "购卡 " + m.name + Store.fmt(face) + "元");
		return ok("购卡成功", "CardCost", cost, "Agentbalance", a.balance, "CardInfo", cardInfoJson(c));
	}

	private static String cardInfoJson(Card c) {
		return json(o("card_id", c.card_id, "card_sn", c.card_sn, "card_psw", c.card_psw, "cash", c.cash,
				"card_type", c.card_type, "time_use", c.time_use));
	}

	private String cardList(Agent a, Map<String, String> p) {
		List<Card> rows = st.cards.stream().filter(c -> c.agent.equals(a.logname)
				&& inRange(c.time_use, p.get("TimeStart"), p.get("TimeEnd"))).toList();
		return page(rows, c -> c.historyId, num(p.get("ListId")), c -> o("card_id", c.card_id, "card_sn", c.card_sn,
				"card_type", c.card_type, "used", "1", "phone", "", "time_in", c.time_in, "time_use", c.time_use,
				"time_over", c.time_over, "user_id", String.valueOf(a.id), "HistoryId", c.historyId,
				"id", String.valueOf(c.card_id), "name", c.name));
	}

	private String cardInfo(Agent a, Map<String, String> p) {
		long id = num(p.get("CardId"));
		for (Card c : st.cards) if (c.card_id == id && c.agent.equals(a.logname)) return cardInfoJson(c);
		return err("0006", "卡不存在");
	}

	// ---- money ----

	private static JsonObject ledgerJson(Ledger l) {
		return o("id", l.id, "time", l.time, "ycash", l.ycash, "pcash", l.pcash, "ycash_d", l.ycash_d,
				"ycash_u", l.ycash_u, "pcash_d", l.pcash_d, "pcash_u", l.pcash_u, "event", l.event);
	}

	private String balanceList(Agent a, Map<String, String> p) {
		List<Ledger> rows = st.ledger.stream().filter(l -> l.agent.equals(a.logname)
				&& inRange(l.time, p.get("TimeStart"), p.get("TimeEnd"))).toList();
		return page(rows, l -> l.id, num(p.get("ListId")), Actions::ledgerJson);
	}

	private String balanceDetail(Agent a, Map<String, String> p) {
		long id = num(p.get("BalanceId"));
		for (Ledger l : st.ledger) if (l.id == id && l.agent.equals(a.logname)) return json(ledgerJson(l));
		return err("0006", "记录不存在");
	}

	/** FetchType 1: settlement funds into the prepaid balance; any other type: into the withdrawable amount. */
	private String fetchCash(Agent a, Map<String, String> p) {
		BigDecimal v = Store.amount(p.getOrDefault("FetchCash", ""));
		if (v == null) return err("0003", "金额不正确");
		if (v.compareTo(a.settle) > 0) return err("0004", "结算金额不足，可结转" + Store.fmt(a.settle) + "元");
		a.settle = a.settle.subtract(v);
		String memo = p.getOrDefault("FetchMemo", "");
		if (p.getOrDefault("FetchType", "").equals("1")) {
			st.ledger(a, v, Store.ZERO, "结算转预存 " + memo);
		} else {
			a.cashSuspend = a.cashSuspend.add(v);
			st.ledger(a, Store.ZERO, Store.ZERO, "结算转可提现 " + Store.fmt(v) + "元 " + memo);
		}
		return ok("结转成功", "Agentbalance", a.balance, "Settle_act", a.settle);
	}

	private String tranProfit(Agent a) {
		BigDecimal v = a.profit;
		if (v.signum() <= 0) return err("0004", "没有可转入的利润");
		st.ledger(a, v, v.negate(), "利润转预存");
		return ok("利润转入成功", "TranCash", v, "Agentbalance", a.balance);
	}

	/** TransBalance: to any agent; CashPayment (manual top-up): only to one's own sub-agents. */
	private String transfer(Agent a, Map<String, String> p, boolean toSubAgent) {
		BigDecimal v = Store.amount(p.getOrDefault("TransCash", ""));
		if (v == null) return err("0003", "金额不正确");
		Agent to = st.agent(p.getOrDefault("TransAccount", "").trim());
		if (to == null || to.manager || to == a) return err("0003", "对方账号不存在");
		if (!to.realname.equals(p.getOrDefault("TransName", "").trim())) return err("0003", "对方姓名与账号不符");
		if (toSubAgent && to.parent != a.id) return err("0003", "只能为自己的下级代理充值");
		if (a.balance.compareTo(v) < 0) return err("0004", "余额不足，当前余额" + Store.fmt(a.balance) + "元");
		String kind = toSubAgent ? "手动充值" : "转账";
		String memo = p.getOrDefault("MessageBody", "");
		st.ledger(a, v.negate(), Store.ZERO, kind + "转出至" + to.logname + " " + memo);
		st.ledger(to, v, Store.ZERO, kind + "转入自" + a.logname + " " + memo);
		return ok(kind + "成功", "Agentbalance", a.balance);
	}

	private String extractBalance(Agent a, Map<String, String> p) {
		BigDecimal v = Store.amount(p.getOrDefault("FetchCash", ""));
		if (v == null) return err("0003", "金额不正确");
		if (v.compareTo(a.cashSuspend) > 0) return err("0004", "可提现金额不足，可提现" + Store.fmt(a.cashSuspend) + "元");
		a.cashSuspend = a.cashSuspend.subtract(v);
		a.extractCash = a.extractCash.add(v);
		String memo = p.getOrDefault("FetchMemo", "");
		st.withdrawals.add(Map.of("agent", a.logname, "cash", Store.fmt(v), "type", p.getOrDefault("FetchType", ""),
				"memo", memo, "time", Store.now()));
		st.ledger(a, Store.ZERO, Store.ZERO, "提现申请 " + Store.fmt(v) + "元 " + memo);
		return ok("提现申请已提交", "CashSuspend", a.cashSuspend, "ExtractCash", a.extractCash);
	}

	/** A remittance notice; the same bank and amount twice on one day asks first, unless IsIgnoreRepeat=1. */
	private String paymentHint(Agent a, Map<String, String> p) {
		String bank = p.getOrDefault("BankId", "").trim();
		if (st.banks.stream().noneMatch(b -> String.valueOf(b.bankid).equals(bank))) return err("0003", "收款银行不存在");
		BigDecimal v = Store.amount(p.getOrDefault("BankCash", ""));
		if (v == null) return err("0003", "请您输入合法的金额");
		String today = Store.now().substring(0, 10);
		boolean repeat = st.hints.stream().anyMatch(h -> h.get("agent").equals(a.logname) && h.get("bank").equals(bank)
				&& h.get("cash").equals(Store.fmt(v)) && h.get("time").startsWith(today));
		if (repeat && !"1".equals(p.get("IsIgnoreRepeat"))) return ok("请款记录已经存在，是否继续提交？");
		st.hints.add(Map.of("agent", a.logname, "bank", bank, "cash", Store.fmt(v),
				"memo", p.getOrDefault("MessageBody", ""), "time", Store.now()));
		return ok("汇款通知已提交，请等待审核");
	}

	// ---- notices and messages ----

	private String listNews() {
		List<Store.Notice> rows = new ArrayList<>(st.notices);
		rows.sort((x, y) -> y.time.compareTo(x.time));
		JsonArray out = new JsonArray();
		rows.forEach(n -> out.add(o("id", n.id, "title", n.title, "time", n.time)));
		return json(out);
	}

	private String readNews(Map<String, String> p) {
		long id = num(p.get("MessageId"));
		for (Store.Notice n : st.notices) {
			if (n.id == id) return json(o("id", n.id, "title", n.title, "time", n.time, "tmemo", n.tmemo));
		}
		return err("0006", "公告不存在");
	}

	private static String people(List<Agent> list) {
		JsonArray out = new JsonArray();
		list.forEach(x -> out.add(o("id", x.id, "logname", x.logname, "realname", x.realname)));
		return json(out);
	}

	private String listMessages(Agent a, Map<String, String> p, boolean inbox) {
		List<Message> rows = st.messages.stream().filter(m -> inbox ? m.receiver == a.id && !m.goneForReceiver
				: m.sender == a.id && !m.goneForSender).toList();
		return page(rows, m -> m.id, num(p.get("MessageId")), m -> inbox
				? o("id", m.id, "sender", m.sender, "time", m.time) : o("id", m.id, "receiver", m.receiver, "time", m.time));
	}

	private String readMessage(Agent a, Map<String, String> p, boolean inbox) {
		long id = num(p.get("MessageId"));
		for (Message m : st.messages) {
			if (m.id != id) continue;
			if (inbox && m.receiver == a.id && !m.goneForReceiver) {
				m.read = true;
				return json(o("id", m.id, "sender", m.sender, "time", m.time, "txt", m.txt));
			}
			if (!inbox && m.sender == a.id && !m.goneForSender) {
				return json(o("id", m.id, "receiver", m.receiver, "time", m.time, "txt", m.txt));
			}
		}
		return err("0006", "消息不存在");
	}

	private String sendMessage(Agent a, Map<String, String> p) {
		long to = num(p.get("Receiver"));
		if (st.contacts(a).stream().noneMatch(x -> x.id == to)) return err("0003", "收件人不存在");
		String txt = p.getOrDefault("MessageBody", "");
		if (txt.trim().isEmpty()) return err("0003", "发送消息不能为空");
		Message m = new Message();
		m.id = st.nextMessage++;
		m.sender = a.id;
		m.receiver = (int) to;
		m.time = Store.now();
		m.txt = txt;
		st.messages.add(m);
		return ok("发送消息成功", "MessageId", m.id);
	}

	/** The app's one delete action serves both boxes: it removes the message from whichever box of this agent holds it. */
	private String deleteMessage(Agent a, Map<String, String> p) {
		long id = num(p.get("MessageId"));
		for (Message m : st.messages) {
			if (m.id != id) continue;
			boolean hit = false;
			if (m.receiver == a.id && !m.goneForReceiver) hit = m.goneForReceiver = true;
			if (m.sender == a.id && !m.goneForSender) hit = m.goneForSender = true;
			if (hit) return ok(OK);
		}
		return err("0006", "消息不存在");
	}

	// ---- QueryDataSet ----

	private static final Pattern SELECT = Pattern.compile("(?is)\\s*select\\s+(.+?)\\s+from\\s+(\\w+)\\s*;?\\s*");

	/**
	 * Answers "SELECT cols FROM table" over the seed's dataSet tables. The selected columns come
	 * first; the row's other columns follow, because the app's SiteConfig parser reads every
	 * sysconfig column even when its query names fewer.
	 */
	private String queryDataSet(Map<String, String> p) {
		String sql;
		try {
			sql = new String(ByteArrayUtil.decode(p.getOrDefault("QuerySqlString", "")), Charset.forName("GBK"));
		} catch (RuntimeException e) {
			return err("0009", "查询语句无法解码");
		}
		Matcher m = SELECT.matcher(sql);
		if (!m.matches()) return err("0009", "只支持简单的SELECT查询");
		List<Map<String, String>> table = st.dataSet.get(m.group(2).toLowerCase());
		if (table == null) return err("0009", "表不存在：" + m.group(2));
		JsonArray out = new JsonArray();
		for (Map<String, String> row : table) {
			JsonObject j = new JsonObject();
			for (String col : m.group(1).split(",")) {
				col = col.trim();
				if (col.equals("*")) continue;
				String key = row.keySet().stream().filter(col::equalsIgnoreCase).findFirst().orElse(null);
				if (key == null) return err("0009", "列名无效：" + col);
				j.addProperty(key, row.get(key));
			}
			row.forEach((k, v) -> {
				if (!j.has(k)) j.addProperty(k, v);
			});
			out.add(j);
		}
		return json(out);
	}
}
