/*
 * Converts between JSON text and Java objects with Gson, serializing only @Expose fields, writing
 * null fields, pretty-printing, and writing Date values as "yyyy-MM-dd" strings and reading them
 * back the same way. Each conversion except listKeyMaps builds a fresh Gson through getGson.
 * listKeyMaps uses a default Gson, so those settings do not apply there. Parse failures are
 * printed rather than thrown, leaving a null result, or an empty list in listKeyMaps. A and B are
 * sample beans that testThis round-trips.
 */
package genius.android.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class JsonUtilsUseGson {

	/**
	 * Pattern for writing Date values. When empty, DateSerializer writes epoch milliseconds
	 * instead.
	 */
	private static String dateFormatWhenToJson = "yyyy-MM-dd";
	/**
	 * Pattern for reading Date values. When empty, DateDeserializer reads the JSON value as epoch
	 * milliseconds.
	 */
	private static String dateFormatWhenFromJson = "yyyy-MM-dd";

	/**
	 * GSON - json to bean
	 *
	 * @param <T>
	 */
	public static <T> T getBean(String jsonString, Class<T> cls) {
		T t = null;
		try {
			Gson gson = getGson();
			t = gson.fromJson(jsonString, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * GSON - json to list
	 *
	 * @param <T>
	 */
	public static <T> List<T> getBeanList(String jsonString, Class<T> clz) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		List<T> ts = null;
		Gson gson = getGson();
		// A lone object such as {"name":"x"} becomes [{"name":"x"}], so it parses as a one-element
		// list.
		if (!jsonString.startsWith("[")) {
			jsonString = "[" + jsonString + "]";
		}
		try {
			JSONArray jsonObjects = new JSONArray(jsonString);
			// For an empty array "[]", ts stays null, so callers get null both for empty input and
			// for an empty list.
			if (jsonObjects != null && jsonObjects.length() > 0) {
				ts = new ArrayList<T>();
				for (int i = 0; i < jsonObjects.length(); i++) {
					// getString yields each element's JSON text, which Gson then parses separately
					// with the same Date and @Expose rules.
					String s = jsonObjects.getString(i);
					T t = gson.fromJson(s, clz);
					ts.add(t);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// One bad element discards every item already parsed.
			ts = null;
		}

		return ts;
	}

	/**
	 * GSON - bean to json
	 *
	 * @param <T>
	 */
	public static <T> String toJson(T t) {
		// A null bean gives "{}" rather than Gson's "null".
		if (t == null)
			return "{}";
		Gson gson = getGson();
		return gson.toJson(t);
	}

	/**
	 * GSON - bean to json
	 *
	 * @param <T>
	 */
	public static <T> String toJson(T t, Type type) {
		if (t == null)
			return "{}";
		Gson gson = getGson();
		// The explicit type lets Gson serialize generic values such as a List<B> with their
		// declared element type.
		return gson.toJson(t, type);
	}

	/**
	 * Json字符串to列表(key,value列表)
	 */
	public static List<Map<String, Object>> listKeyMaps(String jsonString) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			// A plain Gson, so the Date adapters and @Expose filtering are skipped here.
			Gson gson = new Gson();
			list = gson.fromJson(jsonString, new TypeToken<List<Map<String, Object>>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * must, GSON with excludeFieldsWithoutExposeAnnotation
	 */
	private static Gson getGson() {
		// Because of excludeFieldsWithoutExposeAnnotation, fields without @Expose, such as
		// A.notInJson, never reach or leave the JSON.
		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).registerTypeAdapter(Date.class, new DateSerializer())
				.excludeFieldsWithoutExposeAnnotation().serializeNulls().setPrettyPrinting();

		return gsonBuilder.create();
	}

	static class DateDeserializer implements JsonDeserializer<Date> {
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			Date date = null;
			if (TextUtils.isEmpty(dateFormatWhenFromJson)) {
				if (json != null && !TextUtils.isEmpty(json.getAsString())) {
					date = new Date(json.getAsLong());
				}
			} else {
				// A new SimpleDateFormat is made on each call, since instances of that class are
				// not thread-safe to share.
				DateFormat df = new SimpleDateFormat(dateFormatWhenFromJson);
				try {
					date = df.parse(json.getAsString());
				} catch (ParseException e) {
					// Text that does not match the pattern yields a null Date instead of failing
					// the whole parse.
					e.printStackTrace();
				}
			}
			return date;
		}
	}

	static class DateSerializer implements JsonSerializer<Date> {
		public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
			JsonElement jsonElement;
			if (date == null) {
				jsonElement = new JsonPrimitive("");
			} else if (TextUtils.isEmpty(dateFormatWhenToJson)) {
				jsonElement = new JsonPrimitive(date.getTime());
			} else {
				// With "yyyy-MM-dd" the time of day is dropped, so A.d read back by getBean is at
				// midnight of that day.
				DateFormat df = new SimpleDateFormat(dateFormatWhenToJson);
				jsonElement = new JsonPrimitive(df.format(date));
			}
			return jsonElement;
		}
	}

	static class A {
		@Expose
		public String name = "A's name";
		@Expose
		public int age = 23;
		@Expose
		public double sal = 1234.45;
		@Expose
		public float flaot = 32.43f;
		@Expose
		public boolean bool = true;
		@Expose
		public Boolean boolB = false;
		@Expose
		public Date d = new Date();

		@Expose
		public B b = new B();

		public String notInJson = "I'm not in json!";
		@Expose
		public List<B> bs = new ArrayList<B>();
		@Expose
		public B[] bss;

		/**
		 * Adds two B objects to both the list and the array, so the sample JSON shows both
		 * collection forms.
		 */
		public A() {
			bs.add(new B());
			bs.add(new B());

			bss = new B[2];
			bss[0] = new B();
			bss[1] = new B();
		}
	}

	static class B {
		@Expose
		public String name = "B's name";
	}

	public static void testThis() {
		A a = new A();
		// transfer to json
		String json = toJson(a);
		System.out.println("----\n" + json);

		// transfer to bean
		A a2 = getBean(json, A.class);
		// Prints the second list element's name, "B's name", after it has been through JSON and
		// back.
		System.out.println("----\n" + a2.bs.get(1).name);
	}
}
