/*
 * Sends a form-encoded POST and returns the response body as UTF-8 text, throwing on connection
 * failures and on any status other than 200.
 */
package org.cocos2dx.activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ApiClient {
	// POST表单参数，返回响应内容，失败时抛出异常
	public static String http_post(String url, Map<String, Object> params,
			Map<String, String> headers) throws Exception {
		StringBuilder body = new StringBuilder();
		// Pairs follow the map's iteration order, and values go through String.valueOf, so a null
		// value is sent as "null". An empty map sends an empty body.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// These are set after the default header, so a caller's Content-Type entry replaces
			// it.
			if (headers != null)
				for (Map.Entry<String, String> entry : headers.entrySet())
					conn.setRequestProperty(entry.getKey(), entry.getValue());
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Other success codes such as 204 also throw, with the message "HTTP 204".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + conn.getResponseCode());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;)
				res.write(buf, 0, n);
			in.close();
			return res.toString("UTF-8");
		} finally {
			// Runs on success and on every exception.
			conn.disconnect();
		}
	}
}
