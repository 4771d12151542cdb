// Stand-in server replacing the maker's feed, name look-up, feedback and device-token servers.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers every request by path and query, whatever the host name. Feed texts come from
 * <dataDir>/<feed>.<lang>.txt, read on every request; feedback and device tokens are appended to
 * <dataDir>/feedback.txt and <dataDir>/devices.txt.
 */
public class StubServer implements HttpHandler {

	/** Name syllables per sign, index 0 = Aries .. 11 = Pisces (the app's arryRasiAkshar). */
	private static final String[][] SYLLABLES = {
		{ "Chu", "Che", "Cho", "La", "Li", "Lu", "Le", "Lo", "A" },
		{ "I", "U", "E", "O", "Va", "Vi", "Vu", "Ve", "Vo" },
		{ "Ka", "Ki", "Ku", "Gha", "Ng", "Chha", "Ke", "Ko", "Ha" },
		{ "Hi", "Hu", "He", "Ho", "Da", "Di", "Du", "De", "Do" },
		{ "Ma", "Mi", "Mu", "Me", "Mo", "Ta", "Ti", "Tu", "Te" },
		{ "To", "Pa", "Pi", "Pu", "Sha", "Na", "Tha", "Pe", "Po" },
		{ "Ra", "Ri", "Ru", "Re", "Ro", "Ta", "Ti", "Tu", "Te" },
		{ "To", "Na", "Ni", "Nu", "Ne", "No", "Ya", "Yi", "Yu" },
		{ "Ye", "Yo", "Bha", "Bhi", "Bhu", "Dha", "Pha", "Dha", "Bhe" },
		{ "Bho", "Ja", "Ji", "Ju", "Je", "Jo", "Kha", "Ga", "Gi" },
		{ "Gu", "Ge", "Go", "Sa", "Si", "Su", "Se", "So", "Da" },
		{ "Di", "Du", "Tha", "Jha", "Jna", "De", "Do", "Cha", "Chi" } };

	/** The app's e-mail pattern (ActFeedbackToAstroSage.emailPattern). */
	private static final Pattern EMAIL = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	private static final SecureRandom RANDOM = new SecureRandom();

	private final HttpServer server;
	private final File dataDir;

	private StubServer(HttpServer server, File dataDir) {
		this.server = server;
		this.dataDir = dataDir;
	}

	/** Starts the server on the loopback address; port 0 picks any free port. */
	public static StubServer start(int port, File dataDir) throws IOException {
		HttpServer httpServer = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		StubServer stub = new StubServer(httpServer, dataDir);
		httpServer.createContext("/", stub);
		httpServer.start();
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: StubServer <port> <data folder>");
			System.exit(2);
		}
		StubServer stub = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println(stub.baseUrl());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
			Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
			boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());

			if (path.equals("/horoscope-rss.asp")) {
				sendFeed(exchange, "daily", query);
			} else if (path.equals("/horoscope-rss-tomorrow.asp")) {
				sendFeed(exchange, "tomorrow", query);
			} else if (path.equals("/horoscope-prediction-rss.asp")) {
				String type = value(query, "type").toLowerCase(Locale.ROOT);
				if (type.equals("weekly") || type.equals("weeklylove") || type.equals("monthly")) {
					sendFeed(exchange, type, query);
				} else {
					send(exchange, 404, "text/plain; charset=UTF-8", "Not Found");
				}
			} else if (path.equals("/horoscope-prediction-rss-v4.asp")) {
				String year = value(query, "requestedyear");
				if (value(query, "type").equalsIgnoreCase("yearly") && year.matches("[0-9]{4}")) {
					sendFeed(exchange, "yearly-" + year, query);
				} else {
					send(exchange, 404, "text/plain; charset=UTF-8", "Not Found");
				}
			} else if (path.equals("/starguide-xml/namrashi.asp")) {
				int sign = signOfName(value(query, "name"));
				String rashiNo = sign < 0 ? "Not Found" : String.valueOf(sign);
				send(exchange, 200, "application/json", "[{\"RashiNo\":\"" + rashiNo + "\"}]");
			} else if (path.equals("/feedback.asp") && post) {
				Map<String, String> form = parseForm(readBody(exchange));
				send(exchange, 200, "text/plain; charset=UTF-8", String.valueOf(feedback(form)));
			} else if (path.equals("/gcm/gcmservices.aspx")) {
				String cookie = exchange.getRequestHeaders().getFirst("Cookie");
				if (cookie == null) {
					exchange.getResponseHeaders().add("Set-Cookie", "session=" + randomHex() + "; Path=/");
				}
				if (!post) {
					send(exchange, 404, "text/plain; charset=UTF-8", "Not Found");
					return;
				}
				Map<String, String> form = parseForm(readBody(exchange));
				if (value(form, "op").equals("save")) {
					appendLine("devices.txt", oneLine(cookie == null ? "" : cookie) + "\t"
							+ oneLine(value(form, "value")));
					send(exchange, 200, "text/plain; charset=UTF-8", "1");
				} else {
					send(exchange, 200, "text/plain; charset=UTF-8", "0");
				}
			} else {
				send(exchange, 404, "text/plain; charset=UTF-8", "Not Found");
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	/** Sends <feed>.<lang>.txt as RSS 2.0, or 404 when it is missing or lacks twelve lines. */
	private void sendFeed(HttpExchange exchange, String feed, Map<String, String> query)
			throws IOException {
		String language = value(query, "language");
		String lang = language.equalsIgnoreCase("hi") || language.equalsIgnoreCase("hindi") ? "hi" : "en";
		File file = new File(dataDir, feed + "." + lang + ".txt");
		List<String> lines = new ArrayList<String>();
		if (file.isFile()) {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				line = line.replace("\uFEFF", "");
				if (line.trim().length() > 0) {
					lines.add(line);
				}
			}
		}
		if (lines.size() != 12) {
			send(exchange, 404, "text/plain; charset=UTF-8", "Not Found");
			return;
		}
		boolean yearly = feed.startsWith("yearly-");
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>")
				.append(escape(feed)).append("</title>");
		for (String line : lines) {
			String[] parts = line.split("\t", -1);
			xml.append("<item>").append(element("title", field(parts, 0)))
					.append(element("description", field(parts, 1)));
			if (yearly) {
				for (int s = 1; s <= 8; s++) {
					xml.append(element("section" + s, field(parts, s)));
				}
			}
			xml.append("</item>");
		}
		xml.append("</channel></rss>");
		send(exchange, 200, "text/xml; charset=UTF-8", xml.toString());
	}

	/** Returns the sign whose longest syllable starts the name (earlier sign on a tie), or -1. */
	static int signOfName(String name) {
		String lower = name.trim().toLowerCase(Locale.ROOT);
		int best = -1;
		int bestLength = 0;
		for (int sign = 0; sign < SYLLABLES.length; sign++) {
			for (String syllable : SYLLABLES[sign]) {
				if (syllable.length() > bestLength
						&& lower.startsWith(syllable.toLowerCase(Locale.ROOT))) {
					best = sign;
					bestLength = syllable.length();
				}
			}
		}
		return best;
	}

	/** Checks the feedback form and stores it; returns 0, or the code of the first failing check. */
	private int feedback(Map<String, String> form) throws IOException {
		String name = value(form, "name").trim();
		String email = value(form, "email").trim();
		String phone = value(form, "phone").trim();
		String message = value(form, "message").trim();
		if (name.length() == 0) {
			return 1;
		} else if (name.length() > 50) {
			return 2;
		} else if (email.length() == 0) {
			return 3;
		} else if (email.length() > 70) {
			return 4;
		} else if (!EMAIL.matcher(email).matches()) {
			return 5;
		} else if (phone.length() >= 2 && phone.length() <= 9) {
			return 6;
		} else if (phone.length() > 0 && !phone.matches("[0-9]+")) {
			return 7;
		} else if (message.length() == 0) {
			return 8;
		} else if (message.length() > 500) {
			return 9;
		}
		appendLine("feedback.txt", oneLine(value(form, "app").trim()) + "\t" + oneLine(name) + "\t"
				+ oneLine(email) + "\t" + oneLine(phone) + "\t" + oneLine(message));
		return 0;
	}

	private synchronized void appendLine(String fileName, String line) throws IOException {
		Files.write(new File(dataDir, fileName).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	/** Decodes "a=1&b=2" (UTF-8, '+' as space) into a map with lower-case keys. */
	private static Map<String, String> parseForm(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (text == null) {
			return map;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String val = eq < 0 ? "" : pair.substring(eq + 1);
			key = URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
			if (!map.containsKey(key)) {
				map.put(key, URLDecoder.decode(val, StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static String value(Map<String, String> map, String key) {
		String val = map.get(key);
		return val == null ? "" : val;
	}

	private static String readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			body.write(buf, 0, n);
		}
		return new String(body.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String contentType, String body)
			throws IOException {
		byte[] bytes = body.getBytes(contentType.startsWith("application/json")
				? StandardCharsets.US_ASCII : StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String field(String[] parts, int index) {
		return index < parts.length ? parts[index] : "";
	}

	private static String element(String tag, String text) {
		return "<" + tag + ">" + escape(text) + "</" + tag + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/** Replaces line breaks and tabs so that a value fits on one tab-separated line. */
	private static String oneLine(String text) {
		return text.replaceAll("\r\n|[\r\n\t]", " ");
	}

	private static String randomHex() {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
