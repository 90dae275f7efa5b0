import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the lantetix points server (an ad service, not rebuilt), on loopback. Keeps each
 * app id's balance in memory. Answers (code 0 success, 1 no app id, 2 nothing to consume):
 * /config the wall page's address, /query the balance, /consume takes the whole balance,
 * /wall the wall page, /offer completes an offer and credits OFFER_POINTS.
 * Run: java stubs/PointsServer.java PORT
 */
public class PointsServer {

	private static final int OFFER_POINTS = 10;

	private static final Map<String, Integer> balances = new ConcurrentHashMap<String, Integer>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", PointsServer::handle);
		server.start();
		System.out.println("积分墙替身服务器 http://127.0.0.1:" + args[0]);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String appId = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("appid=")) {
				appId = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
			}
		}
		String wall = "/wall?appid=" + (appId == null ? "" : URLEncoder.encode(appId, StandardCharsets.UTF_8));
		String body;
		if (appId == null || appId.isEmpty()) {
			body = answer(1, "");
		} else if (path.equals("/config")) {
			body = answer(0, "<u>http://" + exchange.getRequestHeaders().getFirst("Host") + wall + "</u>");
		} else if (path.equals("/query")) {
			body = answer(0, "<a>" + balances.getOrDefault(appId, 0) + "</a>");
		} else if (path.equals("/consume")) {
			Integer taken = balances.remove(appId);
			body = taken == null ? answer(2, "") : answer(0, "<a>" + taken + "</a>");
		} else if (path.equals("/wall") || path.equals("/offer")) {
			if (path.equals("/offer")) {
				balances.merge(appId, OFFER_POINTS, Integer::sum);
			}
			body = "<html><head><meta charset=\"utf-8\"></head><body><h3>积分墙</h3><p>积分：" + balances.getOrDefault(appId, 0)
					+ "</p><a href=\"" + wall.replace("/wall", "/offer") + "\">完成任务，获得" + OFFER_POINTS + "积分</a></body></html>";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String answer(int code, String rest) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><r><code>" + code + "</code>" + rest + "</r>";
	}

}
