// Stand-in for the two bus arrival servers the app asks (the campus loop's XML and the public buses' JSON),
// which can't be had here. JDK only: java stubs/BusServer.java [port], from the project's folder.
// It reads the stops from src/main/res/raw/allbuses.xml and works out each time from the clock: every
// route's buses leave its start at a fixed headway and take a fixed time from one place to the next.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BusServer {
	static final List<String> CAMPUS_ROUTES = List.of("r", "b", "g", "w");
	static final List<String> PUBLIC_ROUTES = List.of("179", "179A", "199");
	/** Minutes between two buses of a route */
	static final Map<String, Integer> HEADWAY = Map.of("r", 10, "b", 10, "g", 15, "w", 20, "179", 8, "179A", 12, "199", 10);
	/** Minutes from one place on a route to the next */
	static final int MINUTES_PER_PLACE = 2;

	/** Each stop's routes and its place on them, under its code and its altcode */
	static final Map<String, Map<String, Integer>> stops = new HashMap<>();

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8717;
		NodeList stopList = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/res/raw/allbuses.xml")).getElementsByTagName("stop");
		for (int i = 0; i < stopList.getLength(); i++) {
			Element stop = (Element) stopList.item(i);
			Map<String, Integer> places = new HashMap<>();
			for (String route : text(stop, "route").split(","))
				places.put(route.split("-")[0], Integer.parseInt(route.split("-")[1]));
			stops.put(text(stop, "code"), places);
			if (!text(stop, "altcode").equals("0"))
				stops.put(text(stop, "altcode"), places);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/eta", exchange -> answer(exchange, true));
		server.createContext("/arrivals", exchange -> answer(exchange, false));
		server.start();
		System.out.println("Bus arrival servers on port " + port);
	}

	static String text(Element stop, String tag) {
		return stop.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/** The campus loop XML or the public bus JSON of the stop in the query "stop=code" */
	static void answer(HttpExchange exchange, boolean campus) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		Map<String, Integer> places = stops.get(query == null ? "" : query.replaceFirst("^stop=", ""));
		if (places == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		long now = System.currentTimeMillis() / 1000;
		StringBuilder body = new StringBuilder(campus ? "<eta>" : "{\"info\":[");
		for (String route : campus ? CAMPUS_ROUTES : PUBLIC_ROUTES) {
			if (!places.containsKey(route))
				continue;
			String[] next = nextBuses(route, places.get(route), now);
			if (campus)
				body.append("<route name=\"" + route + "\"><bus eta=\"" + next[0] + "\"/><bus eta=\"" + next[1] + "\"/></route>");
			else
				body.append((body.length() > 9 ? "," : "") + "{\"bsvc\":\"" + route + "\",\"arr1\":\"" + next[0]
						+ "\",\"arr2\":\"" + next[1] + "\"}");
		}
		byte[] reply = body.append(campus ? "</eta>" : "]}").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", campus ? "text/xml" : "application/json");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/** Minutes until the next two buses of a route reach its place, at a time in seconds: "Arriving" when due */
	static String[] nextBuses(String route, int place, long now) {
		long headway = HEADWAY.get(route) * 60L;
		long wait = Math.floorMod((place - 1) * MINUTES_PER_PLACE * 60L - now, headway);
		return new String[] { minutes(wait), minutes(wait + headway) };
	}

	static String minutes(long seconds) {
		return seconds < 60 ? "Arriving" : Long.toString(seconds / 60);
	}
}
