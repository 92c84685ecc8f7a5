// Stand-in for the game's exchange server, which can't be had here. It answers the three exchange
// requests of WebViewDialog from a properties file (stubs/server/prizes.properties) and its own
// state, and prints each request and answer. Run by hand:
//   java stubs/server/exchange/ExchangeServer.java [port] [properties file]
package exchange;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ExchangeServer {
	private final Properties prizes;
	private final Deque<String> eggs;
	private final Deque<String> award;
	private final Set<String> redeemed = new HashSet<String>();
	private final HttpServer server;

	public ExchangeServer(int port, Properties prizes) throws IOException {
		this.prizes = prizes;
		eggs = list("eggs");
		award = list("award");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/zscqAct/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		Properties prizes = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(
				args.length > 1 ? args[1] : "stubs/server/prizes.properties"), StandardCharsets.UTF_8)) {
			prizes.load(in);
		}
		new ExchangeServer(args.length > 0 ? Integer.parseInt(args[0]) : 9448, prizes);
		System.out.println("exchange server on 127.0.0.1:" + (args.length > 0 ? args[0] : "9448"));
	}

	public void stop() {
		server.stop(0);
	}

	private Deque<String> list(String key) {
		String value = prizes.getProperty(key, "").trim();
		return new ArrayDeque<String>(value.isEmpty() ? Arrays.<String>asList() : Arrays.asList(value.split("\\s*,\\s*")));
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String path = exchange.getRequestURI().getPath();
		String answer = null;
		if (path.equals("/zscqAct/eggs/isExchange.php"))
			answer = eggs.isEmpty() ? "0" : eggs.poll();
		else if (path.equals("/zscqAct/award/isExchange.php"))
			answer = award.isEmpty() ? "-1" : award.poll();
		else if (path.equals("/zscqAct/Exchange/isExchange.php"))
			answer = code(form.get("awardCode"));
		System.out.println("exchange: " + path + " " + form + " -> " + answer);
		byte[] out = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private String code(String code) {
		String type = prizes.getProperty("code." + code);
		String note = prizes.getProperty("note." + code, "");
		if (type == null && note.isEmpty())
			return "{\"status\":-1}";
		if (!redeemed.add(code))
			return "{\"status\":0}";
		return "{\"status\":" + (type == null ? 2 : 1) + ",\"type\":" + quote(type == null ? "" : type)
				+ ",\"note\":" + quote(note) + "}";
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
