// Stand-in for the school's server, which can't be had. The app reaches it through the JVM's HTTP
// proxy setting, so it answers by path whatever the host, from the records of a JSON data file kept
// in memory: posts are stored and show in later lists, lists are filtered by the request's own keys
// and paged, and GET of any other path serves the file of that name from "files" beside the data.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServer {

	private static final int PAGE_SIZE = 10;
	private final JsonObject data;
	private final File files;
	private HttpServer server;

	public SchoolServer(File dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		files = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
	}

	/** Starts on a free port of this machine and points the JVM's HTTP proxy at it. */
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	public JsonObject get(String name) {
		return data.getAsJsonObject(name);
	}

	public synchronized JsonArray records(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> request = form(exchange.getRequestURI().getRawQuery());
		request.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String path = exchange.getRequestURI().getPath();
		JsonElement answer;
		try {
			answer = answer(path, request);
		} catch (RuntimeException e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		byte[] body;
		if (answer != null) {
			body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		} else {
			File file = new File(files, path.substring(path.lastIndexOf('/') + 1));
			body = exchange.getRequestMethod().equals("GET") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	synchronized JsonElement answer(String path, Map<String, String> request) {
		switch (path) {
		case "/interface/aCommunity/queryConsultComm.do":
			List<JsonObject> comments = select("consultComments", request, "consultId");
			comments.sort((a, b) -> b.get("commDate").getAsString().compareTo(a.get("commDate").getAsString()));
			return answer("errorCode", 1, "commentData", page(comments, request.get("currNo")));
		case "/interface/aCommunity/addConsultComm.do":
			if (request.get("consultId") == null || request.get("content") == null) {
				return answer("errorCode", "0");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("consultId", request.get("consultId"));
			comment.addProperty("userName", request.get("nickName"));
			comment.addProperty("commDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			comment.addProperty("userComm", request.get("content"));
			comment.addProperty("userIcon", request.get("icon"));
			records("consultComments").add(comment);
			return answer("errorCode", "1");
		case "/interface/afeedback/saveFeedback.do":
			if (request.get("phone") == null || request.get("content") == null) {
				return answer("errorCode", "0");
			}
			JsonObject feedback = new JsonObject();
			for (String key : new String[] { "phone", "schoolId", "content", "uuid" }) {
				feedback.addProperty(key, request.get(key));
			}
			records("feedback").add(feedback);
			return answer("errorCode", "1");
		case "/interface/auser/userTaskInfo.do":
			List<JsonObject> tasks = select("tasks", request, "userId", "userType");
			return tasks.isEmpty() ? null : tasks.get(0);
		case "/interface/aOnline/queryOrderList.do":
			return answer("errorCode", "1", "data", page(select("orders", request, "userId", "status"), request.get("currNo")));
		case "/interface/astudent/loadHomeworkData.do":
			return answer("imagePath", data.get("homeworkImagePath").getAsString(), "data",
					page(select("homework", request, "stuId"), request.get("pageNo")));
		case "/interface/acoupons/queryCouponsUserList.do":
			return answer("data", page(select("coupons", request, "userId"), request.get("currNo")));
		case "/interface/acoupons/queryCouponsUserHistoryList.do":
			return answer("data", page(select("usedCoupons", request, "userId"), request.get("currNo")));
		default:
			return null;
		}
	}

	/** The records of that name whose keys all equal the request's. */
	private List<JsonObject> select(String name, Map<String, String> request, String... keys) {
		List<JsonObject> selected = new ArrayList<JsonObject>();
		for (JsonElement element : records(name)) {
			JsonObject record = element.getAsJsonObject();
			boolean match = true;
			for (String key : keys) {
				match &= record.has(key) && record.get(key).getAsString().equals(request.get(key));
			}
			if (match) {
				selected.add(record);
			}
		}
		return selected;
	}

	/** Page pageNo (1 first) of PAGE_SIZE records. */
	private static JsonArray page(List<JsonObject> records, String pageNo) {
		JsonArray page = new JsonArray();
		int from = (Integer.parseInt(pageNo) - 1) * PAGE_SIZE;
		for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, records.size()); i++) {
			page.add(records.get(i));
		}
		return page;
	}

	private static JsonObject answer(Object... pairs) {
		JsonObject answer = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			answer.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
					: value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive((String) value));
		}
		return answer;
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> form = new HashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return form;
	}
}
