/*
 * The BFC SDK's servers (com.gardebex.bfc): the behaviour collector (/v3/getSwitch, /v3/getRealtimeReportList,
 * /v3/getUrlMonitorConfig, /v3/realtime: form field data = Base64(JSON record), /v3/receiveFile: a zip of JSON
 * records, answered with the report strategy) and the upload file server (/fileServer/token/geToken hands one client
 * token per file name, /fileServer/put keeps the file and answers its URL, served back under /files/). Configs come
 * from seed bfc-collector.json; received events are kept in the store under "bfc.events".
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BfcStubs implements StubServer.Part {

	@Override
	public void register(StubServer server) {
		JSONObject seed = JSON.parseObject(StubServer.seed("bfc-collector.json"));
		server.route("/v3/getSwitch", req -> seed.getJSONObject("switch"));
		server.route("/v3/getRealtimeReportList", req -> seed.getJSONObject("realtime"));
		server.route("/v3/getUrlMonitorConfig", req -> seed.getJSONObject("monitor"));
		server.route("/v3/realtime", req -> {
			String data = req.param("data");
			if (data == null) {
				req.status = 400;
				return "no data";
			}
			events(server).add(JSON.parseObject(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8)));
			return "ok";
		});
		server.route("/v3/receiveFile", req -> {
			byte[] zip = req.files.get("file");
			if (zip == null) {
				req.status = 400;
				return "no file";
			}
			try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
				for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					in.transferTo(out);
					for (Object record : JSON.parseArray(out.toString("UTF-8"))) {
						events(server).add((JSONObject) record);
					}
				}
			}
			return seed.getJSONObject("strategy");
		});

		server.route("/fileServer/token/geToken", req -> {
			JSONArray names = JSON.parseArray(req.param("fileNames", "[]"));
			List<Object> tokens = new ArrayList<Object>();
			for (Object name : names) {
				Map<String, Object> token = new LinkedHashMap<String, Object>();
				token.put("fileBody", Collections.singletonMap("file", name));
				token.put("stringBody", Collections.singletonMap("token", UUID.randomUUID().toString()));
				tokens.add(token);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("put_url", "http://upload.example/fileServer/put");
			data.put("clientToken", tokens);
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("stateCode", names.isEmpty() ? "1" : "0");
			reply.put("stateInfo", names.isEmpty() ? "no file" : "Success");
			reply.put("data", data);
			return reply;
		});
		server.route("/fileServer/put", req -> {
			byte[] content = req.files.get("file");
			if (content == null || req.param("token") == null) {
				req.status = 400;
				return "no file";
			}
			String name = UUID.randomUUID() + "_" + new File(req.fileNames.get("file")).getName();
			Files.write(new File(server.files, name).toPath(), content);
			return "{\"url\":\"" + server.fileUrl(name) + "\"}";
		});
	}

	/** The collector events the app has reported, realtime and batch. */
	public static List<JSONObject> events(StubServer server) {
		return server.stored("bfc.events", () -> Collections.synchronizedList(new ArrayList<JSONObject>()));
	}
}
