/*
 * Sends an SBRequest through a shared Volley RequestQueue. doRequest splits the params into text
 * fields and Files. It then sends a multipart POST when any File is present, a form POST when the
 * method is "post", and otherwise a GET with the fields URL-encoded into the query. Every request
 * gets a 15 s timeout with no retries and skips Volley's cache. The inner StringRequest decodes
 * the reply, keeps a Set-Cookie header, and reports to the request's NetAccessListener on success
 * or error.
 */
package genius.android.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import genius.android.SB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用Volley发请求的worker。
 * get把参数放进url，post按表单发；参数里有File时用multipart/form-data上传。
 * 回调都在主线程。
 */
public class HttpWorkerUseVolley implements HttpWorker {

	private static final String CHARSET = "UTF-8";
	private static final int TIMEOUT_MS = 15000;

	/**
	 * Shared by all workers; queueContext records which Context built it.
	 */
	private static RequestQueue queue;
	private static Context queueContext;

	private static synchronized RequestQueue getQueue() {
		// A new queue is made on first use or whenever SB.context has been replaced; the old queue
		// is stopped first.
		if (queue == null || queueContext != SB.context) {
			if (queue != null) {
				queue.stop();
			}
			queueContext = SB.context;
			queue = Volley.newRequestQueue(SB.context);
		}
		return queue;
	}

	@Override
	public void doRequest(SBRequest request) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		Map<String, File> files = new LinkedHashMap<String, File>();
		for (Map.Entry<String, Object> e : request.getParams().entrySet()) {
			Object v = e.getValue();
			if (v instanceof File) {
				files.put(e.getKey(), (File) v);
			} else {
				// Null values become empty fields, and other non-File values use toString.
				fields.put(e.getKey(), v == null ? "" : v.toString());
			}
		}

		StringRequest r;
		// Any File forces POST whatever the method is: a "get" request with one File is still sent
		// as a multipart POST.
		if (!files.isEmpty()) {
			r = new StringRequest(Request.Method.POST, request.getUrl(), fields, files, request);
		} else if ("post".equalsIgnoreCase(request.getMethod())) {
			r = new StringRequest(Request.Method.POST, request.getUrl(), fields, null, request);
		} else {
			// A GET carries no body, so the fields go into the URL and null field and file maps
			// are passed.
			r = new StringRequest(Request.Method.GET, appendQuery(request.getUrl(), fields), null, null, request);
		}
		// With a 15000 ms timeout and 0 retries, a timeout reaches the error listener after the
		// first attempt.
		r.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Responses are not stored in Volley's cache.
		r.setShouldCache(false);
		getQueue().add(r);
	}

	private static String appendQuery(String url, Map<String, String> fields) {
		if (fields.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Uses '&' when the URL already has a query: "a?x=1" with {k: "v w"} becomes
		// "a?x=1&k=v+w".
		sb.append(url.contains("?") ? '&' : '?');
		boolean first = true;
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, CHARSET);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 返回字符串的请求：没有声明字符集时按UTF-8解码；有文件时body是multipart/form-data
	 */
	private static class StringRequest extends Request<String> {

		private final Map<String, String> fields;
		private final Map<String, File> files;
		private final SBRequest request;
		/**
		 * The boundary comes from the creation time, and the same value goes into both the content
		 * type and the body.
		 */
		private final String boundary = "----SBFormBoundary" + System.currentTimeMillis();
		/**
		 * Set in parseNetworkResponse on a Volley worker thread and read in deliverResponse on the
		 * main thread.
		 */
		private String cookie;

		StringRequest(int method, String url, Map<String, String> fields, Map<String, File> files, final SBRequest request) {
			// The error listener is built inside the super call, so it reads request from the
			// constructor parameter, not from the field.
			super(method, url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					SBRequest.NetAccessListener callback = request.getCallback();
					if (callback != null) {
						callback.onRequestFinished(false, null, errorText(error), request.getFlag());
					}
				}
			});
			this.fields = fields;
			this.files = files;
			this.request = request;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			// Volley's default getBody encodes these as the form body for the non-multipart POST.
			return fields;
		}

		@Override
		public String getBodyContentType() {
			// Only the multipart case overrides the type; otherwise Volley's form content type
			// applies.
			if (files != null) {
				return "multipart/form-data; boundary=" + boundary;
			}
			return super.getBodyContentType();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			if (files == null) {
				return super.getBody();
			}
			try {
				return multipartBody();
			} catch (IOException e) {
				// A file read error is wrapped in AuthFailureError, the checked type getBody may
				// throw, so it reaches the error listener through Volley.
				throw new AuthFailureError("读文件出错：" + e.getMessage());
			}
		}

		private byte[] multipartBody() throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Text parts come first, then file parts, each group in map order. Each part starts
			// with a boundary line and ends with CRLF.
			for (Map.Entry<String, String> e : fields.entrySet()) {
				write(out, "--" + boundary + "\r\n");
				write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
				write(out, e.getValue());
				write(out, "\r\n");
			}
			for (Map.Entry<String, File> e : files.entrySet()) {
				File f = e.getValue();
				// The content type is guessed from the file name, with application/octet-stream
				// used when no type is known.
				String type = URLConnection.guessContentTypeFromName(f.getName());
				write(out, "--" + boundary + "\r\n");
				write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + f.getName() + "\"\r\n");
				write(out, "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
				// Each file is read fully into memory, so the body holds every file plus all the
				// part headers.
				InputStream in = new FileInputStream(f);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				write(out, "\r\n");
			}
			// The closing delimiter adds "--" after the boundary to end the body.
			write(out, "--" + boundary + "--\r\n");
			return out.toByteArray();
		}

		private static void write(ByteArrayOutputStream out, String s) throws IOException {
			// Headers and field values are written as UTF-8 bytes.
			out.write(s.getBytes(CHARSET));
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String body;
			try {
				// The charset comes from Content-Type, or UTF-8 when none is declared; an
				// unsupported declared charset falls back to the platform default.
				body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
			} catch (UnsupportedEncodingException e) {
				body = new String(response.data);
			}
			if (response.headers != null) {
				// Only one Set-Cookie value is kept, since this map holds a single value per name.
				cookie = response.headers.get("Set-Cookie");
			}
			// The null cache entry means nothing is stored in Volley's cache.
			return Response.success(body, null);
		}

		@Override
		protected void deliverResponse(String response) {
			SBRequest.NetAccessListener callback = request.getCallback();
			if (callback == null) {
				return;
			}
			// The cookie is delivered first, so the listener already has it when onRequestFinished
			// runs.
			if (cookie != null) {
				callback.cookieComming(cookie);
			}
			callback.onRequestFinished(true, response, null, request.getFlag());
		}

		private static String errorText(VolleyError error) {
			// An HTTP error reply becomes e.g. "HTTP 500"; otherwise the exception's message is
			// used, or its toString when there is no message.
			if (error.networkResponse != null) {
				return "HTTP " + error.networkResponse.statusCode;
			}
			return error.getMessage() != null ? error.getMessage() : error.toString();
		}
	}
}
