/*
 * Stand-in replacement of the app's server for local runs and tests: the in-memory state.
 *
 * Seed: read from the file named by the system property "stub.seed", else from stubs/seed.json
 * relative to the working directory (tests run from the project root). Every AgentServer.start()
 * (and reset()) loads a fresh copy; everything not in the seed is created by the requests.
 * Money is kept as BigDecimal yuan; every movement goes through ledger(), which writes the
 * balance record that GetBalanceList shows.
 */
package com.zalrovel.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrovel.util.DigestUtil;

import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
	static final BigDecimal ZERO = BigDecimal.ZERO;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static class Agent {
		int id, parent, score, supType, allowShowCost;
		boolean manager, payPass, lockImei;
		String logname, password, payPassword, payKey, realname, address, mobile, tel, time_b, endtime, balanceKey;
		String boundImei = "", lastImei = "";
		BigDecimal balance = ZERO, profit = ZERO, settle = ZERO, settleFrozen = ZERO, cashSuspend = ZERO,
				extractCash = ZERO, bandSuffixCash = ZERO, markup = ZERO;

		/** The secret the app signs with when it uses the login password: H(lower(password)). */
		String loginKey() {
			return H(password.toLowerCase());
		}
	}

	static class Product {
		int prov_id, pro_type, product_sn;
		String prov_name, memo, opt1_name, opt1_valuelist, opt2_name, opt2_valuelist, opt3_name, opt3_valuelist;
		BigDecimal face_value, discount;
	}

	static class CardMenu {
		int id, AllowSale;
		String name;
		List<BigDecimal> faces = new ArrayList<>();
		BigDecimal discount;
	}

	static class Bank {
		int bankid;
		String bankname, account, actname, memo;
	}

	static class Notice {
		long id;
		String title, time, tmemo;
	}

	static class Message {
		long id;
		int sender, receiver;
		String time, txt;
		boolean read, goneForSender, goneForReceiver;
	}

	static class Status {
		int id;
		String statu;
	}

	static class Order {
		long id, doneAt;
		int amount, statu_id, pro_id;
		String orderid, agent, phone = "", game_acct = "", time, ota_time = "", ota_detail = "", ota_result = "",
				cusname = "", nbrarea = "";
		BigDecimal cash, cost, front_ye, face_value;
	}

	static class Ledger {
		long id;
		String agent, time, event;
		BigDecimal ycash, pcash, ycash_d, ycash_u, pcash_d, pcash_u;
	}

	static class Card {
		long card_id, historyId;
		int card_type;
		String agent, card_sn, card_psw, time_in, time_use, time_over, name;
		BigDecimal cash;
	}

	static class Update {
		int versionCode;
		String versionName, appname, comment;
	}

	// ---- seeded ----
	List<Agent> agents = new ArrayList<>();
	List<Product> products = new ArrayList<>();
	Map<String, BigDecimal> phoneDiscount = new LinkedHashMap<>();
	List<CardMenu> cardMenus = new ArrayList<>();
	List<Bank> banks = new ArrayList<>();
	List<Notice> notices = new ArrayList<>();
	List<Message> messages = new ArrayList<>();
	List<Status> statuses = new ArrayList<>();
	Map<String, String> mobileAreas = new LinkedHashMap<>(), areaCodes = new LinkedHashMap<>();
	List<String> provinces = new ArrayList<>();
	Map<String, Map<String, String>> phones = new LinkedHashMap<>(), lifeAccounts = new LinkedHashMap<>();
	Map<String, String> qqNames = new LinkedHashMap<>();
	List<JsonObject> airports = new ArrayList<>();
	Map<String, List<Map<String, String>>> dataSet = new LinkedHashMap<>();
	String taobaoUrl;
	Update update = new Update();

	// ---- made by requests ----
	transient List<Order> orders = new ArrayList<>();
	transient List<Ledger> ledger = new ArrayList<>();
	transient List<Card> cards = new ArrayList<>();
	transient List<Map<String, String>> hints = new ArrayList<>(), withdrawals = new ArrayList<>(),
			registrations = new ArrayList<>();
	transient Map<String, String> privateKeys = new LinkedHashMap<>();
	transient long nextOrder = 1, nextLedger = 1, nextCard = 1, nextMessage = 1;

	static Store load() {
		Path path = Path.of(System.getProperty("stub.seed", "stubs/seed.json"));
		try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			Store s = new Gson().fromJson(in, Store.class);
			for (Agent a : s.agents) {
				if (a.password == null) a.password = "";
				if (a.payPassword != null && !a.payPassword.isEmpty()) a.payKey = H(a.payPassword.toLowerCase());
			}
			for (Message m : s.messages) s.nextMessage = Math.max(s.nextMessage, m.id + 1);
			return s;
		} catch (Exception e) {
			throw new IllegalStateException("cannot load the stub seed " + path.toAbsolutePath(), e);
		}
	}

	// ---- helpers ----

	/** H(s) of the protocol: lowercase hex MD5 over the GBK bytes. */
	static String H(String s) {
		return DigestUtil.digest(s, "gbk").toLowerCase();
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static String fmt(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** A positive amount, or null when the text is not one. */
	static BigDecimal amount(String text) {
		try {
			BigDecimal v = new BigDecimal(text.trim());
			return v.signum() > 0 ? v.setScale(2, RoundingMode.HALF_UP) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	static BigDecimal cost(BigDecimal face, BigDecimal discount, Agent a) {
		return face.multiply(discount.add(a.markup)).setScale(2, RoundingMode.HALF_UP);
	}

	Agent agent(String logname) {
		for (Agent a : agents) if (a.logname.equals(logname)) return a;
		return null;
	}

	Agent agent(int id) {
		for (Agent a : agents) if (a.id == id) return a;
		return null;
	}

	/** Whom an agent may message and whose names it needs: its parent, its sub-agents, the managers. */
	List<Agent> contacts(Agent me) {
		List<Agent> list = new ArrayList<>();
		for (Agent a : agents) {
			if (a != me && (a.id == me.parent || a.parent == me.id || a.manager)) list.add(a);
		}
		return list;
	}

	Product product(String provId) {
		for (Product p : products) if (String.valueOf(p.prov_id).equals(provId.trim())) return p;
		return null;
	}

	Product productByName(String name) {
		for (Product p : products) if (p.prov_name.equals(name)) return p;
		return null;
	}

	String statusText(int id) {
		for (Status s : statuses) if (s.id == id) return s.statu;
		return "";
	}

	/** Applies a change of prepaid balance (dy) and profit (dp) and writes its balance record. */
	Ledger ledger(Agent a, BigDecimal dy, BigDecimal dp, String event) {
		a.balance = a.balance.add(dy);
		a.profit = a.profit.add(dp);
		Ledger l = new Ledger();
		l.id = nextLedger++;
		l.agent = a.logname;
		l.time = now();
		l.event = event;
		l.ycash = a.balance;
		l.pcash = a.profit;
		l.ycash_d = dy.signum() < 0 ? dy.negate() : ZERO;
		l.ycash_u = dy.signum() > 0 ? dy : ZERO;
		l.pcash_d = dp.signum() < 0 ? dp.negate() : ZERO;
		l.pcash_u = dp.signum() > 0 ? dp : ZERO;
		ledger.add(l);
		return l;
	}

	/**
	 * Finishes the orders whose processing time is over. An order whose target number or account
	 * ends in "0000" fails and its cost goes back to the balance; every other one succeeds.
	 */
	void tick() {
		long t = System.currentTimeMillis();
		for (Order o : orders) {
			if ((o.statu_id != 1 && o.statu_id != 4) || t < o.doneAt) continue;
			boolean bill = o.statu_id == 4;
			String target = o.phone.isEmpty() ? o.game_acct : o.phone;
			o.ota_time = now();
			if (target.endsWith("0000")) {
				o.statu_id = bill ? 6 : 3;
				o.ota_result = "0009";
				o.ota_detail = "充值失败：号码或账号无效，已退款";
				ledger(agent(o.agent), o.cost, ZERO, "充值失败退款 订单" + o.orderid);
			} else {
				o.statu_id = bill ? 5 : 2;
				o.ota_result = "0000";
				o.ota_detail = "充值成功";
			}
		}
	}
}
