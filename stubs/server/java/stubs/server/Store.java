// Stand-in for the app server's database: in-memory records seeded from stubs/server/data/seed.txt.
package stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app server's database: the records StubServer keeps in memory, loaded from the
 * plain data file /seed.txt on the class path (stubs/server/data). Tests read and change these
 * lists through StubServer.store().
 */
public final class Store {

	public static final class User {
		public String userId, mobile, pwd, name, nickname, gender, qq, job, hobbies, email, imgUrl;
		public String regTime, lastLoginTime, defAddressId;
		public int bonus, totalBonus, loginCount;
	}

	public static final class Product {
		public String picId, picName, goodsSize, goodsDesc, imgUrl, detailImgUrl1, detailImgUrl2, detailImgUrl3;
		public int bounsVaule, stocks;
	}

	public static final class Collector {
		public String recMobile, recName, recSex, recAddrId, recImageurl, latitudeU, longitudeU;
		public String isAuth, isRecle, isMove, isSecondHand, remark, locationNameAll;
		public int ups, downs;
	}

	/** orderStatus: "0" in progress, "11" finished, "12" cancelled; isComment "0" or "1". */
	public static final class Order {
		public String orderId, userId, recMobile, recName, recSex, recAddrId, orderAdd, userPho;
		public String doorDate, doorTime, remarkInf, orderStatus, isComment, comTime;
	}

	/** One exchange in the shop; bounsVaule is the bonus it cost. */
	public static final class Exchange {
		public String userId, picId, picName, goodsSize, goodsDesc, imgUrl, consigneeMobile, lastModifyTime;
		public int num, bounsVaule;
	}

	public static final class QrCode {
		public String qrCodeId, ads;
		public int bonus;
	}

	public static final class Notice {
		public String noticeId, title, content, pubDate;
	}

	public static final class Feedback {
		public String userId, message, mobile, name, time;
	}

	public static final class Address {
		public String addressId, userId, branchId, branchName, govName, streetName, locationName, addressDesc;
		public String x, y, province, district, city;
	}

	public final List<User> users = new ArrayList<User>();
	public final List<Product> products = new ArrayList<Product>();
	public final List<Collector> collectors = new ArrayList<Collector>();
	public final List<Order> orders = new ArrayList<Order>();
	public final List<Exchange> exchanges = new ArrayList<Exchange>();
	public final List<QrCode> qrCodes = new ArrayList<QrCode>();
	public final List<Notice> notices = new ArrayList<Notice>();
	public final List<Feedback> feedbacks = new ArrayList<Feedback>();
	public final List<Address> addresses = new ArrayList<Address>();
	/** "userId qrCodeId" of every code a user has used. */
	public final List<String> usedQrCodes = new ArrayList<String>();

	/** Reads /seed.txt from the class path. */
	static Store load() {
		InputStream in = Store.class.getResourceAsStream("/seed.txt");
		if (in == null) {
			throw new IllegalStateException("/seed.txt is not on the class path (add stubs/server/data)");
		}
		Store s = new Store();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			List<Object> target = null;
			Class<?> type = null;
			String[] columns = null;
			String line;
			while ((line = r.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[")) {
					String section = line.trim();
					type = s.typeOf(section);
					target = s.listOf(section);
					columns = null;
				} else if (columns == null) {
					columns = split(line);
				} else {
					String[] values = split(line);
					Object record = type.getDeclaredConstructor().newInstance();
					for (int i = 0; i < columns.length; i++) {
						set(record, columns[i], i < values.length ? values[i] : "");
					}
					target.add(record);
				}
			}
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("bad /seed.txt: " + e, e);
		}
		return s;
	}

	private Class<?> typeOf(String section) {
		switch (section) {
		case "[users]": return User.class;
		case "[products]": return Product.class;
		case "[collectors]": return Collector.class;
		case "[orders]": return Order.class;
		case "[exchanges]": return Exchange.class;
		case "[qrcodes]": return QrCode.class;
		case "[notices]": return Notice.class;
		default: throw new IllegalStateException("unknown section " + section);
		}
	}

	@SuppressWarnings("unchecked")
	private List<Object> listOf(String section) {
		switch (section) {
		case "[users]": return (List<Object>) (List<?>) users;
		case "[products]": return (List<Object>) (List<?>) products;
		case "[collectors]": return (List<Object>) (List<?>) collectors;
		case "[orders]": return (List<Object>) (List<?>) orders;
		case "[exchanges]": return (List<Object>) (List<?>) exchanges;
		case "[qrcodes]": return (List<Object>) (List<?>) qrCodes;
		default: return (List<Object>) (List<?>) notices;
		}
	}

	private static String[] split(String line) {
		String[] parts = line.split("\\|", -1);
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	private static void set(Object record, String column, String value) throws ReflectiveOperationException {
		Field f = record.getClass().getField(column);
		if (f.getType() == int.class) {
			f.setInt(record, value.isEmpty() ? 0 : Integer.parseInt(value));
		} else {
			f.set(record, value);
		}
	}

	/** Reads a public field of a record as text, for the replies. */
	static String get(Object record, String field) {
		try {
			Object v = record.getClass().getField(field).get(record);
			return v == null ? "" : String.valueOf(v);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(field, e);
		}
	}

	public User userById(String userId) {
		for (User u : users) {
			if (u.userId.equals(userId)) return u;
		}
		return null;
	}

	/** The user whose mobile this is. */
	public User userByMobile(String mobile) {
		for (User u : users) {
			if (u.mobile.equals(mobile)) return u;
		}
		return null;
	}

	public Product product(String picId) {
		for (Product p : products) {
			if (p.picId.equals(picId)) return p;
		}
		return null;
	}

	public Collector collector(String recMobile) {
		for (Collector c : collectors) {
			if (c.recMobile.equals(recMobile)) return c;
		}
		return null;
	}

	public Order order(String orderId) {
		for (Order o : orders) {
			if (o.orderId.equals(orderId)) return o;
		}
		return null;
	}

	public QrCode qrCode(String qrCodeId) {
		for (QrCode q : qrCodes) {
			if (q.qrCodeId.equals(qrCodeId)) return q;
		}
		return null;
	}
}
