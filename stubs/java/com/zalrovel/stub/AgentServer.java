/*
 * Stand-in replacement of the app's server for local runs and tests (not the real service). It
 * keeps its state in memory, loaded from the seed (see Store), and answers from that state:
 *
 *   53305 TCP  main socket: one Codec-encoded GB2312 "Action=..." line per connection (Actions)
 *   50805 TCP  CheckBalance, 50895 TCP CheckLifeBalance: Codec-encoded JSON frames signed with BalanceKey
 *   50865 TCP  QQ nickname look-up: plain GBK "qq=..&sign=.." line, reply "0;<nickname>"
 *   53304 HTTP POST /Ticket (PTLoadAirportCity envelope of api/HttpClient2)
 *    8088 HTTP GET /getprivatekey?userId=, POST /uploadpic?userId=&key= (files go to target/stub-uploads/)
 *    8001 HTTP GET /android/update.json and /android/*.apk
 *
 * Every listener binds 127.0.0.1 only. main() starts everything and blocks; tests use start(),
 * reset() and stop(). Knobs: setUpdateVersion / -Dstub.update.versionCode (versionCode named in
 * update.json, default from the seed), setOrderDelayMillis / -Dstub.order.delayMs (how long an
 * order stays "in progress", default 3000 ms), -Dstub.seed (seed file, default stubs/seed.json).
 */
package com.zalrovel.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalrovel.stub.Store.Agent;
import com.zalrovel.stub.Store.Product;
import com.zalrovel.util.ByteArrayUtil;
import com.zalrovel.util.Codec;
import com.zalrovel.util.DigestUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class AgentServer {
	public static final String HOST = "127.0.0.1";
	public static final int MAIN_PORT = 53305, BALANCE_PORT = 50805, LIFE_BALANCE_PORT = 50895, QQ_PORT = 50865,
			TICKET_PORT = 53304, UPLOAD_PORT = 8088, UPDATE_PORT = 8001;
	static final Charset GBK = Charset.forName("GBK"), GB2312 = Charset.forName("GB2312");
	/** Upload secret of util/KeyHelper; only its characters 2..7 enter the key. */
	static final String COMM_SECRET = "YOUR_COMM_SECRET";
	/** QQ look-up signing secret of ApiUrls.qqSignedUrl. */
	static final String QQ_KEY = "YOUR_SIGN_KEY";
	static final String SURNAMES = "张王李赵刘陈杨黄周吴";

	private static volatile Integer updateVersion;
	private static volatile Long orderDelay;

	private volatile Store store;
	private volatile Actions actions;
	private final List<ServerSocket> sockets = new CopyOnWriteArrayList<>();
	private final List<HttpServer> https = new CopyOnWriteArrayList<>();
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});

	/** The versionCode update.json names; null goes back to -Dstub.update.versionCode or the seed. */
	public static void setUpdateVersion(Integer versionCode) {
		updateVersion = versionCode;
	}

	/** How long new orders stay in progress before they finish; null goes back to -Dstub.order.delayMs or 3000. */
	public static void setOrderDelayMillis(Long millis) {
		orderDelay = millis;
	}

	static long orderDelayMillis() {
		return orderDelay != null ? orderDelay : Long.getLong("stub.order.delayMs", 3000L);
	}

	int updateVersionCode() {
		return updateVersion != null ? updateVersion : Integer.getInteger("stub.update.versionCode", store.update.versionCode);
	}

	/** Loads a fresh state from the seed and opens every listener. */
	public static AgentServer start() {
		AgentServer s = new AgentServer();
		s.reset();
		try {
			s.lineServer(MAIN_PORT, s::mainSocket);
			s.lineServer(BALANCE_PORT, line -> s.balanceSocket(line, "CheckBalance"));
			s.lineServer(LIFE_BALANCE_PORT, line -> s.balanceSocket(line, "CheckLifeBalance"));
			s.lineServer(QQ_PORT, s::qqSocket);
			s.http(TICKET_PORT, "/Ticket", s::ticket);
			s.http(UPLOAD_PORT, "/", s::upload);
			s.http(UPDATE_PORT, "/android/", s::update);
		} catch (IOException e) {
			s.stop();
			throw new IllegalStateException("stub server cannot listen: " + e, e);
		}
		return s;
	}

	/** Throws away all state and reloads the seed; the listeners stay open. */
	public void reset() {
		Store fresh = Store.load();
		actions = new Actions(fresh);
		store = fresh;
	}

	/** Closes every listener; the ports are free again when this returns. */
	public void stop() {
		for (ServerSocket ss : sockets) {
			try {
				ss.close();
			} catch (IOException ignored) {
				// already closed
			}
		}
		for (HttpServer h : https) h.stop(0);
		sockets.clear();
		https.clear();
		pool.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		AgentServer s = start();
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
		System.out.println("stub server on " + HOST + ": main " + MAIN_PORT + ", CheckBalance " + BALANCE_PORT
				+ ", CheckLifeBalance " + LIFE_BALANCE_PORT + ", QQ " + QQ_PORT + ", HTTP " + TICKET_PORT + "/"
				+ UPLOAD_PORT + "/" + UPDATE_PORT);
		Thread.currentThread().join();
	}

	// ---- line sockets ----

	private void lineServer(int port, Function<byte[], byte[]> handler) throws IOException {
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(HOST, port), 50);
		sockets.add(ss);
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket c = ss.accept();
					pool.execute(() -> serve(c, handler));
				} catch (Exception e) {
					// closed by stop(), or the pool is gone
				}
			}
		}, "stub-accept-" + port);
		t.setDaemon(true);
		t.start();
	}

	/** Reads one line, writes the reply, then waits for the client to close so no reset cuts the reply. */
	private static void serve(Socket c, Function<byte[], byte[]> handler) {
		try (c) {
			c.setSoTimeout(15000);
			InputStream in = c.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1 && b != '\n') {
				if (b != '\r') line.write(b);
			}
			OutputStream out = c.getOutputStream();
			out.write(handler.apply(line.toByteArray()));
			out.flush();
			c.shutdownOutput();
			c.setSoTimeout(2000);
			while (in.read() != -1) {
				// drain until the client closes
			}
		} catch (Exception ignored) {
			// the client went away
		}
	}

	/** Decodes a Codec line to text (GBK covers the client's GB2312), or null when it is no Codec text. */
	private static String decodeLine(byte[] line) {
		try {
			return new String(Codec.decode(new String(line, StandardCharsets.US_ASCII)), GBK);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static byte[] encodeLine(String text) {
		return (Codec.encode(text.getBytes(GB2312)) + "\n").getBytes(StandardCharsets.US_ASCII);
	}

	private byte[] mainSocket(byte[] line) {
		String text = decodeLine(line);
		return encodeLine(text == null ? Actions.err("0003", "请求格式错误") : actions.handle(text));
	}

	/** CheckBalance / CheckLifeBalance (PhoneService.sendSignedRequest), each on its own port. */
	private byte[] balanceSocket(byte[] line, String expected) {
		String text = decodeLine(line);
		JsonObject body = new JsonObject(), reply = new JsonObject();
		String action = expected, key = "";
		Map<String, String> out;
		try {
			JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
			action = frame.get("Action").getAsString();
			body = frame.getAsJsonObject("Body");
			String sign = frame.get("Sign").getAsString();
			synchronized (store) {
				Agent a = store.agent(body.has("AgentAccount") ? body.get("AgentAccount").getAsString() : "");
				if (!action.equals(expected)) out = Map.of("ErrorMsg", "该端口不受理" + action);
				else if (a == null || a.manager) out = Map.of("ErrorMsg", "账号不存在");
				else if (!bodySigned(body, a.balanceKey, sign)) out = Map.of("ErrorMsg", "签名错误");
				else out = expected.equals("CheckBalance") ? phoneAccount(body) : lifeAccount(body);
				if (a != null) key = a.balanceKey;
			}
		} catch (RuntimeException e) {
			out = Map.of("ErrorMsg", "请求格式错误");
		}
		boolean phone = expected.equals("CheckBalance");
		for (String k : phone ? List.of("Phone", "Name", "Balance", "Package", "Brand")
				: List.of("UserAccount", "Name", "Balance", "Address")) {
			String dflt = k.equals("Balance") ? "0.00" : (body.has(k) ? body.get(k).getAsString() : "");
			reply.addProperty(k, out.getOrDefault(k, dflt));
		}
		reply.addProperty("IsSuccess", out.containsKey("ErrorMsg") ? "0" : "1");
		reply.addProperty("ErrorMsg", out.getOrDefault("ErrorMsg", ""));
		JsonObject frame = new JsonObject();
		frame.addProperty("Action", action);
		frame.addProperty("Sign", Store.H(Codec.encode(new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8)) + key));
		frame.add("Body", reply);
		return encodeLine(Actions.json(frame));
	}

	/** Sign = H(Codec(body JSON as Gson wrote it, in the client's default charset) + BalanceKey). */
	private static boolean bodySigned(JsonObject body, String key, String sign) {
		String json = new Gson().toJson(body);
		for (Charset cs : List.of(StandardCharsets.UTF_8, Charset.defaultCharset())) {
			if (Store.H(Codec.encode(json.getBytes(cs)) + key).equals(sign)) return true;
		}
		return false;
	}

	private static String surname(String digits) {
		int sum = 0;
		for (char ch : digits.toCharArray()) sum += Character.isDigit(ch) ? ch - '0' : ch;
		return SURNAMES.charAt(sum % SURNAMES.length()) + "**";
	}

	private static String computedBalance(String digits) {
		long n = Math.abs((long) digits.hashCode()) % 30000;
		return String.format("%d.%02d", n / 100, n % 100);
	}

	private Map<String, String> phoneAccount(JsonObject body) {
		String phone = Actions.digits(body.has("Phone") ? body.get("Phone").getAsString() : "");
		String c = Actions.carrier(phone);
		if (c == null || c.equals("固话")) return Map.of("ErrorMsg", "号码格式不正确");
		Map<String, String> known = store.phones.get(phone);
		if (known != null) return known;
		String brand = Map.of("移动", "动感地带", "联通", "沃4G", "电信", "天翼").get(c);
		return Map.of("Phone", phone, "Name", surname(phone), "Balance", computedBalance(phone),
				"Package", c + "基础套餐", "Brand", brand);
	}

	private Map<String, String> lifeAccount(JsonObject body) {
		String acct = Actions.digits(body.has("UserAccount") ? body.get("UserAccount").getAsString() : "");
		String name = body.has("ProjectName") ? body.get("ProjectName").getAsString() : "";
		Product p = store.productByName(name);
		if (p == null || p.pro_type != 4) return Map.of("ErrorMsg", "缴费项目不存在");
		if (!acct.matches("[0-9A-Za-z]{4,30}")) return Map.of("ErrorMsg", "缴费账号不正确");
		Map<String, String> known = store.lifeAccounts.get(name + "/" + acct);
		if (known != null) return known;
		return Map.of("Name", surname(acct), "Balance", computedBalance(acct),
				"Address", p.memo + "市中山路" + (Math.abs(acct.hashCode()) % 300 + 1) + "号");
	}

	/** QQ nickname (QqQueryClient): answer "0;<nickname>"; a bad request gets a reply without ';'. */
	private byte[] qqSocket(byte[] line) {
		Map<String, String> p = new HashMap<>();
		for (String pair : new String(line, GBK).trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) p.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		String qq = p.getOrDefault("qq", "");
		String reply;
		if (!Store.H("qq=" + qq + "&key=" + QQ_KEY).equals(p.get("sign"))) reply = "2 sign error";
		else if (!qq.matches("[1-9]\\d{4,10}")) reply = "1 bad number";
		else reply = "0;" + store.qqNames.getOrDefault(qq, "QQ用户" + qq.substring(qq.length() - 4));
		return reply.getBytes(GBK);
	}

	// ---- HTTP ----

	private void http(int port, String path, HttpHandler handler) throws IOException {
		HttpServer h = HttpServer.create(new InetSocketAddress(HOST, port), 50);
		h.createContext(path, ex -> {
			try {
				handler.handle(ex);
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
			} finally {
				ex.close();
			}
		});
		h.setExecutor(pool);
		h.start();
		https.add(h);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	/** HttpClient2 envelope: {VToken, Body=Codec(header JSON), ClientIP, Sign}, all Codec-encoded. */
	private void ticket(HttpExchange ex) throws IOException {
		String reply;
		try {
			String post = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			JsonObject env = JsonParser.parseString(new String(ByteArrayUtil.decode(post), StandardCharsets.UTF_8))
					.getAsJsonObject();
			String v = env.get("VToken").getAsString(), bodyText = env.get("Body").getAsString();
			JsonObject header = JsonParser.parseString(new String(ByteArrayUtil.decode(bodyText), StandardCharsets.UTF_8))
					.getAsJsonObject();
			synchronized (store) {
				Agent a = store.agent(header.get("AgentAccount").getAsString());
				String action = header.get("Action").getAsString();
				if (a == null || a.manager) reply = Actions.err("0001", "账号不存在");
				else if (!Store.H(bodyText + "&Password=" + Store.H(v + Store.H(a.password))).equals(env.get("Sign").getAsString()))
					reply = Actions.err("0002", "密码错误");
				else if (!action.equals("PTLoadAirportCity")) reply = Actions.err("0099", "未知的请求：" + action);
				else reply = Actions.json(Actions.GSON.toJsonTree(store.airports.stream() // ordered by pinyin: the app groups runs of one initial
						.sorted(Comparator.comparing((JsonObject o) -> o.get("CityPinyin").getAsString())).toList()));
			}
		} catch (RuntimeException e) {
			reply = Actions.err("0003", "请求格式错误");
		}
		send(ex, 200, "text/plain", ByteArrayUtil.encode(reply.getBytes(GBK)).getBytes(StandardCharsets.US_ASCII));
	}

	/** PicUploader: a numeric private key per user, then a multipart upload signed as KeyHelper does. */
	private void upload(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex);
		String uid = q.getOrDefault("userId", "");
		Agent a;
		synchronized (store) {
			a = uid.matches("\\d+") ? store.agent(Integer.parseInt(uid)) : null;
		}
		if (a == null || a.manager) {
			send(ex, 403, "text/plain", "unknown user".getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/getprivatekey")) {
			String key = String.valueOf(100000 + new SecureRandom().nextInt(900000));
			synchronized (store) {
				store.privateKeys.put(uid, key);
			}
			send(ex, 200, "text/plain", key.getBytes(StandardCharsets.US_ASCII));
		} else if (path.equals("/uploadpic") && ex.getRequestMethod().equals("POST")) {
			String pk;
			synchronized (store) {
				pk = store.privateKeys.getOrDefault(uid, "");
			}
			String part1 = DigestUtil.digest(COMM_SECRET.substring(2, 8) + uid, "gbk").substring(2, 10);
			if (!DigestUtil.digest(pk + part1, "gbk").equalsIgnoreCase(q.getOrDefault("key", ""))) {
				send(ex, 403, "text/plain", "key error".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] data = ex.getRequestBody().readAllBytes();
			String name = saveUpload(uid, type, data);
			if (name == null) {
				send(ex, 400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
				return;
			}
			synchronized (store) {
				store.privateKeys.remove(uid);
			}
			send(ex, 200, "text/plain", ("OK " + name).getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Takes the first file part of a multipart body and stores it under target/stub-uploads/. */
	private static String saveUpload(String uid, String contentType, byte[] data) throws IOException {
		if (contentType == null || !contentType.contains("boundary=")) return null;
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
		String text = new String(data, StandardCharsets.ISO_8859_1);
		int start = text.indexOf(boundary), headEnd = text.indexOf("\r\n\r\n", Math.max(start, 0));
		if (start < 0 || headEnd < 0) return null;
		String head = text.substring(start, headEnd);
		int f = head.indexOf("filename=\"");
		String name = f < 0 ? "upload.bin" : head.substring(f + 10, head.indexOf('"', f + 10));
		int end = text.indexOf("\r\n" + boundary, headEnd + 4);
		if (end < 0) return null;
		name = uid + "_" + Path.of(name.isEmpty() ? "upload.bin" : name).getFileName().toString().replaceAll("[^\\w.-]", "_");
		Path dir = Path.of("target", "stub-uploads");
		Files.createDirectories(dir);
		Files.write(dir.resolve(name), text.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
		return name;
	}

	/** update.json (a JSON array, element 0 read by the app) and the APK files it offers. */
	private void update(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/android/update.json")) {
			JsonArray arr = new JsonArray();
			Store.Update u = store.update;
			int code = updateVersionCode();
			arr.add(Actions.o("verCode", String.valueOf(code), "verName", code == u.versionCode ? u.versionName : code + ".0",
					"appname", u.appname, "comment", u.comment));
			send(ex, 200, "application/json; charset=utf-8", Actions.json(arr).getBytes(StandardCharsets.UTF_8));
		} else if (path.matches("/android/[\\w.-]+\\.apk")) {
			String note = "stub apk " + path + " version " + updateVersionCode() + "\n";
			ByteArrayOutputStream apk = new ByteArrayOutputStream();
			apk.write(new byte[] {'P', 'K', 3, 4});
			for (int i = 0; i < 64; i++) apk.write(note.getBytes(StandardCharsets.US_ASCII));
			send(ex, 200, "application/vnd.android.package-archive", apk.toByteArray());
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}
}
