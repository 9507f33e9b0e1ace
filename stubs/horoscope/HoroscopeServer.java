/*
 * Stand-in for the horoscope web service that DalroNexActivity.getFortune fetches. It listens on
 * 127.0.0.1 port 80 (stubs/hosts points the service's host name here) and answers
 * GET /api/horoscope/free/YYYY/MM/DD with that day's fortunes for the 12 signs, computed from the
 * date: the same date gives the same fortunes. Any other path answers 404.
 */
package horoscope;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class HoroscopeServer {
	private static final Pattern PATH = Pattern.compile("/api/horoscope/free/(\\d{4}/\\d{2}/\\d{2})");
	private static final String[] SIGNS = {
			"牡羊座", "牡牛座", "双子座", "蟹座", "獅子座", "乙女座",
			"天秤座", "蠍座", "射手座", "山羊座", "水瓶座", "魚座" };
	private static final String[] MOODS = { "穏やかな", "忙しい", "嬉しい", "静かな", "挑戦の", "出会いの" };
	private static final String[] ITEMS = { "手帳", "傘", "腕時計", "文庫本", "鍵", "帽子", "ハンカチ" };
	private static final String[] COLORS = { "赤", "青", "黄", "緑", "白", "黒", "紫", "橙" };

	private HoroscopeServer() {
	}

	/** Starts the stand-in on 127.0.0.1:80; the caller stops it with stop(0). */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", HoroscopeServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
		boolean found = m.matches();
		byte[] body = (found ? answer(m.group(1)) : "Not Found").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", found ? "application/json; charset=UTF-8" : "text/plain");
		exchange.sendResponseHeaders(found ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The JSON answer for a date of the form YYYY/MM/DD. */
	public static String answer(String date) {
		Random random = new Random(date.hashCode());
		List<Integer> ranks = new ArrayList<>();
		for (int i = 1; i <= SIGNS.length; i++) {
			ranks.add(i);
		}
		Collections.shuffle(ranks, random);
		StringBuilder json = new StringBuilder("{\"horoscope\":{\"" + date + "\":[");
		for (int i = 0; i < SIGNS.length; i++) {
			json.append(i == 0 ? "" : ",")
				.append("{\"sign\":\"").append(SIGNS[i])
				.append("\",\"rank\":").append(ranks.get(i))
				.append(",\"content\":\"").append(MOODS[random.nextInt(MOODS.length)]).append("一日になりそう。")
				.append("\",\"money\":").append(1 + random.nextInt(5))
				.append(",\"job\":").append(1 + random.nextInt(5))
				.append(",\"love\":").append(1 + random.nextInt(5))
				.append(",\"total\":").append(1 + random.nextInt(5))
				.append(",\"item\":\"").append(ITEMS[random.nextInt(ITEMS.length)])
				.append("\",\"color\":\"").append(COLORS[random.nextInt(COLORS.length)])
				.append("\"}");
		}
		return json.append("]}}").toString();
	}
}
