// Stand-in for the app's server, its image host and SMS gateway (see the class comment below).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server (http://203.0.113.10:8090/mei/...), its image host
 * (http://203.0.113.15:8090/mei/...) and its SMS gateway. The app reaches it through the JVM proxy
 * setting, so requests come with the code's own absolute URLs and are matched on the path only.
 * Replies are the server's XML package: a header (tradeId, succeed, errCode, errMsg, timeStamp)
 * and a body of fields and itemLists. The data lives in memory (Store), seeded from /seed.txt.
 * The SMS gateway prints "[sms] MOBILE code CODE" to stdout and keeps the code (lastSmsCode).
 */
public final class StubServer {

	private static final int PAGE_SIZE = 10;
	/** Collectors farther than this from the asked place are not listed. */
	private static final double NEAR_KM = 50;
	private static final String IMAGE_HOST = "http://203.0.113.15:8090/mei/";
	private static final String STAMP = "yyyyMMddHHmmss";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private final HttpServer http;
	private final ExecutorService pool;
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private Store store;
	private int seq;
	/** While set, every request is answered 503, as a server that can't be reached; reset() clears it. */
	public volatile boolean down;

	/** A request the server turns down: succeed=false with a message the user reads. */
	private static final class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Refusal(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private StubServer(HttpServer http, ExecutorService pool) {
		this.http = http;
		this.pool = pool;
		reset();
	}

	/** Starts the server on 127.0.0.1:port with the seed data loaded. */
	public static StubServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ExecutorService pool = Executors.newCachedThreadPool();
			StubServer s = new StubServer(http, pool);
			http.createContext("/", s::handle);
			http.setExecutor(pool);
			http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Reloads the seed data and forgets SMS codes and uploaded pictures. */
	public synchronized void reset() {
		store = Store.load();
		smsCodes.clear();
		uploads.clear();
		seq = 0;
		down = false;
	}

	/** The code the SMS gateway last sent to this mobile, or null. */
	public synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** The live in-memory data (users, products, collectors, orders, exchanges, feedbacks, ...). */
	public synchronized Store store() {
		return store;
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
		start(port);
		System.out.println("[server] stand-in server on 127.0.0.1:" + port);
	}

	// region HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			if (down) {
				send(ex, 503, "text/plain; charset=UTF-8", "down".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			readForm(ex.getRequestURI().getRawQuery(), p);
			byte[] data = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				readMultipart(data, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
			} else if (data.length > 0) {
				readForm(new String(data, StandardCharsets.UTF_8), p);
			}
			if (path.startsWith("/mei/") && path.endsWith(".do")) {
				String xml = reply(path.substring(5, path.length() - 3), p, files);
				if (xml == null) {
					send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
				}
			} else {
				byte[] pic = path.startsWith("/mei/") ? picture(path.substring(5)) : null;
				if (pic == null) {
					send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", pic);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void readForm(String form, Map<String, String> p) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Text parts become parameters; a file part is kept under its name, its file name as the parameter. */
	private static void readMultipart(byte[] data, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(data, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(data, delim, start);
			int headerEnd = indexOf(data, blank, start);
			if (next < 0 || headerEnd < 0 || headerEnd > next) break;
			String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(data, headerEnd + 4, next - 2);
			String name = attr(headers, "name");
			String fileName = attr(headers, "filename");
			if (fileName != null) {
				files.put(name, content);
				p.put(name, fileName);
			} else if (name != null) {
				p.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String headers, String name) {
		Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	/** A seeded picture from the class path or an uploaded one; null when there is none. */
	private synchronized byte[] picture(String path) throws IOException {
		if (path.contains("..")) return null;
		if (uploads.containsKey(path)) return uploads.get(path);
		if (!path.endsWith(".png") && !path.endsWith(".jpg")) return null;
		try (InputStream in = StubServer.class.getResourceAsStream("/" + path)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	// endregion

	// region the package

	private synchronized String reply(String api, Map<String, String> p, Map<String, byte[]> files) {
		StringBuilder body = new StringBuilder();
		String errCode = "0000";
		String errMsg = "";
		try {
			if (!answer(api, p, files, body)) return null;
		} catch (Refusal r) {
			body.setLength(0);
			errCode = r.code;
			errMsg = r.getMessage();
		}
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><package><header>");
		field(x, "tradeId", p.get("tradeId"));
		field(x, "succeed", errCode.equals("0000") ? "true" : "false");
		field(x, "errCode", errCode);
		field(x, "errMsg", errMsg);
		field(x, "timeStamp", now(STAMP));
		return x.append("</header><body>").append(body).append("</body></package>").toString();
	}

	private static void field(StringBuilder b, String key, Object value) {
		String v = value == null ? "" : String.valueOf(value);
		v = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		b.append("<field key=\"").append(key).append("\">").append(v).append("</field>");
	}

	/** The named public fields of a record, under their own names. */
	private static void fields(StringBuilder b, Object record, String... names) {
		for (String n : names) {
			field(b, n, Store.get(record, n));
		}
	}

	/** currPage, nextPageFlag ("1" more pages, "0" last) and the page's rows as itemList id. */
	private static <T> void page(StringBuilder b, String id, List<T> all, Map<String, String> p, BiConsumer<StringBuilder, T> row) {
		int page = 1;
		try {
			page = Math.max(1, Integer.parseInt(p.get("currPage")));
		} catch (NumberFormatException e) {
		}
		int from = Math.min((page - 1) * PAGE_SIZE, all.size());
		int to = Math.min(from + PAGE_SIZE, all.size());
		field(b, "currPage", page);
		field(b, "nextPageFlag", to < all.size() ? "1" : "0");
		if (from == to) return;
		b.append("<itemList id=\"").append(id).append("\" total=\"").append(all.size()).append("\">");
		for (int i = from; i < to; i++) {
			b.append("<item sn=\"").append(i - from + 1).append("\">");
			row.accept(b, all.get(i));
			b.append("</item>");
		}
		b.append("</itemList>");
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private String nextId(String prefix) {
		return prefix + (2000 + ++seq);
	}

	private static String need(Map<String, String> p, String key, String msg) {
		String v = p.get(key);
		if (v == null || v.trim().isEmpty()) throw new Refusal("eChk0001", msg);
		return v.trim();
	}

	private Store.User user(Map<String, String> p) {
		Store.User u = store.userById(p.get("userId"));
		if (u == null) throw new Refusal("eUsr0002", "请先登录");
		return u;
	}

	private void checkCode(String mobile, String code) {
		String sent = smsCodes.get(mobile);
		if (sent == null || !sent.equals(code)) throw new Refusal("eChk0007", "验证码输入不正确");
		smsCodes.remove(mobile);
	}

	private static String level(Store.User u) {
		return u.totalBonus < 1000 ? "1" : u.totalBonus < 5000 ? "2" : "3";
	}

	private static void bonus(StringBuilder b, Store.User u) {
		field(b, "totalBonus", u.totalBonus);
		field(b, "usableBonus", u.bonus);
		field(b, "level", level(u));
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	// endregion

	/** Writes the body for api into b; false for an unknown api. */
	private boolean answer(String api, Map<String, String> p, Map<String, byte[]> files, StringBuilder b) {
		switch (api) {
		case "sms/getCheckCodeMsg": {
			String mobile = need(p, "mobile", "请输入手机号");
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(mobile, code);
			System.out.println("[sms] " + mobile + " code " + code);
			return true;
		}
		case "user/regV2": {
			String mobile = need(p, "mobile", "请输入手机号");
			String pwd = need(p, "password", "请输入密码");
			if (store.userByMobile(mobile) != null) throw new Refusal("eUsr0001", "该手机号已注册");
			checkCode(mobile, p.get("checkCodeMsg"));
			Store.User u = new Store.User();
			u.userId = nextId("U");
			u.mobile = mobile;
			u.pwd = pwd;
			u.name = mobile;
			u.nickname = mobile;
			u.regTime = now(TIME);
			store.users.add(u);
			field(b, "userId", u.userId);
			return true;
		}
		case "user/resetpwdV2": {
			String mobile = need(p, "mobile", "请输入手机号");
			String pwd = need(p, "newpassword", "请输入新密码");
			Store.User u = store.userByMobile(mobile);
			if (u == null) throw new Refusal("eUsr0003", "该手机号未注册");
			checkCode(mobile, p.get("checkCodeMsg"));
			u.pwd = pwd;
			return true;
		}
		case "user/loginV2": {
			Store.User u = store.userByMobile(need(p, "mobile", "请输入账号"));
			if (u == null || !u.pwd.equalsIgnoreCase(need(p, "password", "请输入密码"))) {
				throw new Refusal("ePwd0010", "账号或密码错误");
			}
			u.loginCount++;
			u.lastLoginTime = now(TIME);
			fields(b, u, "userId", "name", "nickname", "mobile", "bonus", "imgUrl", "gender", "qq", "job", "hobbies",
					"email", "regTime", "lastLoginTime", "loginCount", "defAddressId");
			field(b, "userLevel", level(u));
			field(b, "regType", "1");
			return true;
		}
		case "user/updateUser": {
			Store.User u = user(p);
			if (p.containsKey("name")) u.name = p.get("name");
			if (p.containsKey("nickname")) u.nickname = p.get("nickname");
			if (p.containsKey("job")) u.job = p.get("job");
			if (p.containsKey("hobbies")) u.hobbies = p.get("hobbies");
			if (p.containsKey("mobile")) u.mobile = p.get("mobile");
			if (p.containsKey("qq")) u.qq = p.get("qq");
			// the app sends 男/女 and reads back 1/2
			if (p.containsKey("gender")) u.gender = "女".equals(p.get("gender")) ? "2" : "男".equals(p.get("gender")) ? "1" : p.get("gender");
			return true;
		}
		case "user/userHeadPictUpload": {
			Store.User u = user(p);
			byte[] f = files.get("File1");
			if (f == null || f.length == 0) throw new Refusal("eChk0001", "请选择要上传的图片");
			String path = "uploadPic/userHeadPic/" + u.userId + "_" + (++seq) + (p.get("File1").endsWith(".png") ? ".png" : ".jpg");
			uploads.put(path, f);
			u.imgUrl = path;
			field(b, "imgUrl", path);
			return true;
		}
		case "bonus/goodsInf":
			page(b, "goodsInf", store.products, p, (x, g) -> fields(x, g, "picId", "picName", "goodsSize", "goodsDesc",
					"bounsVaule", "stocks", "imgUrl", "detailImgUrl1", "detailImgUrl2", "detailImgUrl3"));
			return true;
		case "bonus/exchangeGoods": {
			Store.User u = user(p);
			Store.Product g = store.product(p.get("picId"));
			if (g == null) throw new Refusal("eBns0001", "该商品不存在");
			int num;
			try {
				num = Integer.parseInt(p.get("num"));
			} catch (NumberFormatException e) {
				num = 0;
			}
			if (num < 1) throw new Refusal("eBns0002", "兑换数量有误");
			if (num > g.stocks) throw new Refusal("eBns0003", "库存不足，仅剩" + g.stocks + "件");
			if (num * g.bounsVaule > u.bonus) throw new Refusal("eBns0004", "绿豆不足，兑换需要" + num * g.bounsVaule + "绿豆");
			g.stocks -= num;
			u.bonus -= num * g.bounsVaule;
			Store.Exchange e = new Store.Exchange();
			e.userId = u.userId;
			e.picId = g.picId;
			e.picName = g.picName;
			e.goodsSize = g.goodsSize;
			e.goodsDesc = g.goodsDesc;
			e.imgUrl = g.imgUrl;
			e.num = num;
			e.bounsVaule = num * g.bounsVaule;
			e.consigneeMobile = p.get("consigneeMobile");
			e.lastModifyTime = now(TIME);
			store.exchanges.add(e);
			bonus(b, u);
			return true;
		}
		case "bonus/exchangeRecord": {
			List<Store.Exchange> mine = new ArrayList<Store.Exchange>();
			for (Store.Exchange e : store.exchanges) {
				if (e.userId.equals(p.get("userId"))) mine.add(0, e);
			}
			page(b, "list", mine, p, (x, e) -> fields(x, e, "bounsVaule", "goodsDesc", "goodsSize", "imgUrl", "lastModifyTime", "picName"));
			return true;
		}
		case "qrCode/qrCodeGetBonus": {
			Store.User u = user(p);
			Store.QrCode q = store.qrCode(need(p, "qrCodeId", "无效的二维码"));
			if (q == null) throw new Refusal("eQrc0001", "无效的二维码");
			String used = u.userId + " " + q.qrCodeId;
			if (store.usedQrCodes.contains(used)) throw new Refusal("eQrc0002", "您已经扫过这个二维码了");
			store.usedQrCodes.add(used);
			u.bonus += q.bonus;
			u.totalBonus += q.bonus;
			field(b, "bonusValue", q.bonus);
			bonus(b, u);
			field(b, "ads", q.ads == null || q.ads.isEmpty() ? "" : IMAGE_HOST + q.ads);
			return true;
		}
		case "subdistrict/queryNotice": {
			List<Store.Notice> all = new ArrayList<Store.Notice>(store.notices);
			all.sort(Comparator.comparing((Store.Notice n) -> n.pubDate).reversed());
			page(b, "list", all, p, (x, n) -> fields(x, n, "noticeId", "title", "content", "pubDate"));
			return true;
		}
		case "subdistrict/queryNewNotice": {
			// the date is a timeStamp this server gave (yyyyMMddHHmmss); empty counts every notice
			String since = p.get("date") == null ? "" : p.get("date").replaceAll("\\D", "");
			int count = 0;
			for (Store.Notice n : store.notices) {
				if (n.pubDate.replaceAll("\\D", "").compareTo(since) > 0) count++;
			}
			field(b, "new", count);
			return true;
		}
		case "setting/feedBack": {
			Store.Feedback f = new Store.Feedback();
			f.userId = p.get("userId");
			f.message = need(p, "message", "请输入反馈内容");
			f.mobile = p.get("mobile");
			f.name = p.get("name");
			f.time = now(TIME);
			store.feedbacks.add(f);
			return true;
		}
		case "address/addAddress": {
			Store.Address a = new Store.Address();
			a.addressId = nextId("A");
			a.userId = user(p).userId;
			a.branchId = p.get("branchId");
			a.branchName = p.get("branchName");
			a.govName = p.get("govName");
			a.streetName = p.get("streetName");
			a.locationName = p.get("locationName");
			a.addressDesc = p.get("addressDesc");
			a.x = p.get("x");
			a.y = p.get("y");
			a.province = p.get("province");
			a.district = p.get("district");
			a.city = p.get("city");
			store.addresses.add(a);
			field(b, "addressId", a.addressId);
			return true;
		}
		case "order/queryRecycle": {
			double lat, lng;
			try {
				lat = Double.parseDouble(p.get("lat"));
				lng = Double.parseDouble(p.get("lng"));
			} catch (RuntimeException e) {
				throw new Refusal("eChk0001", "位置信息有误");
			}
			List<Store.Collector> near = new ArrayList<Store.Collector>();
			for (Store.Collector c : store.collectors) {
				if (km(lat, lng, Double.parseDouble(c.latitudeU), Double.parseDouble(c.longitudeU)) <= NEAR_KM) near.add(c);
			}
			near.sort(Comparator.comparingDouble(c -> km(lat, lng, Double.parseDouble(c.latitudeU), Double.parseDouble(c.longitudeU))));
			page(b, "list", near, p, (x, c) -> fields(x, c, "recMobile", "recName", "recSex", "recAddrId", "recImageurl",
					"latitudeU", "longitudeU", "isAuth", "isRecle", "isMove", "isSecondHand", "ups", "downs", "remark"));
			return true;
		}
		case "order/queryRecycleDet": {
			Store.Collector c = store.collector(p.get("recMobile"));
			if (c == null) throw new Refusal("eRec0001", "未找到该回收员");
			field(b, "mobile", c.recMobile);
			field(b, "name", c.recName);
			field(b, "sex", c.recSex);
			field(b, "headPict", c.recImageurl);
			field(b, "isMoveHouse", c.isMove);
			field(b, "isTwoHand", c.isSecondHand);
			fields(b, c, "isAuth", "isRecle", "latitudeU", "longitudeU", "remark", "locationNameAll", "ups", "downs");
			return true;
		}
		case "order/generalOrder": {
			Store.User u = user(p);
			Store.Collector c = store.collector(p.get("recMobile"));
			if (c == null) throw new Refusal("eRec0001", "未找到该回收员");
			Store.Order o = new Store.Order();
			o.orderId = nextId("O");
			o.userId = u.userId;
			o.recMobile = c.recMobile;
			o.recName = c.recName;
			o.recSex = p.containsKey("recSex") ? p.get("recSex") : c.recSex;
			o.recAddrId = c.recAddrId;
			o.orderAdd = need(p, "orderAdd", "请填写上门地址");
			o.userPho = need(p, "userPho", "请填写联系电话");
			o.doorDate = p.get("doorDate");
			o.doorTime = p.get("doorTime");
			o.remarkInf = p.get("remarkInf");
			o.orderStatus = "0";
			o.isComment = "0";
			o.comTime = now(TIME);
			store.orders.add(o);
			field(b, "orderId", o.orderId);
			return true;
		}
		case "order/queryOrders": {
			// orderType 0: in progress; 1: the others (finished, and cancelled ones, which cannot be rated)
			boolean done = "1".equals(p.get("orderType"));
			List<Store.Order> mine = new ArrayList<Store.Order>();
			for (Store.Order o : store.orders) {
				if (o.userId.equals(p.get("userId")) && "0".equals(o.orderStatus) != done) mine.add(o);
			}
			mine.sort(Comparator.comparing((Store.Order o) -> o.comTime).thenComparing(o -> o.orderId).reversed());
			page(b, "list", mine, p, (x, o) -> fields(x, o, "orderId", "orderAdd", "recMobile", "recName", "orderStatus", "isComment", "comTime"));
			return true;
		}
		case "order/queryOrdersDet": {
			Store.Order o = store.order(p.get("orderId"));
			if (o == null) throw new Refusal("eOrd0001", "订单不存在");
			fields(b, o, "orderId", "recMobile", "recName", "recSex", "userPho", "orderAdd", "remarkInf", "orderStatus", "doorDate", "doorTime");
			field(b, "status", o.orderStatus);
			Store.User u = store.userById(o.userId);
			if (u != null) bonus(b, u);
			return true;
		}
		case "order/OrderComment": {
			Store.Order o = store.order(p.get("orderId"));
			if (o == null) throw new Refusal("eOrd0001", "订单不存在");
			if (!"11".equals(o.orderStatus)) throw new Refusal("eOrd0002", "订单完成后才能评价");
			if (!"0".equals(o.isComment)) throw new Refusal("eOrd0003", "您已评价过该订单");
			String comment = p.get("comment");
			if (!"1".equals(comment) && !"-1".equals(comment)) throw new Refusal("eChk0001", "评价有误");
			Store.Collector c = store.collector(o.recMobile);
			if (c != null && "1".equals(comment)) c.ups++;
			if (c != null && "-1".equals(comment)) c.downs++;
			o.isComment = "1";
			return true;
		}
		case "order/cancleOrder": {
			Store.Order o = store.order(p.get("orderId"));
			if (o == null) throw new Refusal("eOrd0001", "订单不存在");
			if (!"0".equals(o.orderStatus)) throw new Refusal("eOrd0004", "只能取消处理中的订单");
			o.orderStatus = "12";
			fields(b, o, "orderId", "orderStatus");
			return true;
		}
		default:
			return false;
		}
	}
}
