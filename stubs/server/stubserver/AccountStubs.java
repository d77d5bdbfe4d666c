/*
 * The account SDK's servers (com.gardebex.personalinfo.sdk): the account server (/api/common/*: form field "data"
 * = DES(JSON), replies DES(JSON) with the same key; the package list with the server key), the area/school server
 * (/district, /school, seed account-areas.json), the push report, and the YunBa push service the stand-in
 * io.yunba.android.manager.YunBaManager polls (/yunba/messages). Accounts live in the store (first the seed's,
 * account-users.json): registered accounts can log in, edits are read back, a login or password change on one device
 * pushes a kick-out to the others; each machine's logins are kept by package (getAllLoginPackage).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AccountStubs implements StubServer.Part {
	/** The keys the SDK uses on the wire (NetFacade), for the package list (AccountSdkLoader) and in pushes. */
	public static final String WIRE_KEY = "YOUR_DES_KEY";
	public static final String SERVER_KEY = "YOUR_SERVER_DES_KEY";
	public static final String PUSH_KEY = "YOUR_PUSH_DES_KEY";
	static final int OK = 101002, EXISTS = 100004, FAILED = 100001, CAPTCHA_ERROR = 101006;
	private static final String[] EDITABLE = {"birthday", "city", "coursePublishAgency", "district", "grade",
			"headPortrait", "personalSign", "province", "qq", "school", "score", "sex", "userAlias"};

	private static final int[] PHOTO_COLOURS = {0xef5350, 0x66bb6a, 0xffa726, 0xab47bc};

	private final AtomicLong nextId = new AtomicLong(lastSeedUserId() + 1);
	private final Random random = new Random();
	private StubServer server;

	@Override
	public void register(StubServer server) {
		this.server = server;
		server.route("/api/common/checkAccount", req -> {
			JSONObject in = read(req);
			return reply(users().containsKey(in.getString("userName")) ? EXISTS : OK, null, null);
		});
		server.route("/api/common/sendMessage", req -> {
			sendCode(read(req).getString("telephone"));
			return reply(OK, null, null);
		});
		server.route("/api/common/checkMessage", req -> {
			JSONObject in = read(req);
			return codeMatches(in) ? reply(OK, null, null) : reply(FAILED, "验证码错误", null);
		});
		server.route("/api/common/register", req -> {
			JSONObject in = read(req);
			String userName = in.getString("userName");
			if (users().containsKey(userName)) {
				return reply(EXISTS, "该账号已注册", null);
			}
			if (!codeMatches(in)) {
				return reply(FAILED, "验证码错误", null);
			}
			JSONObject user = new JSONObject();
			user.put("accountId", nextId.getAndIncrement());
			user.put("userName", userName);
			user.put("telephone", userName);
			user.put("password", in.getString("password"));
			user.put("userAlias", userName);
			user.put("sex", "0");
			user.put("role", 1);
			user.put("score", 0L);
			user.put("createTime", String.valueOf(System.currentTimeMillis()));
			users().put(userName, user);
			codes().remove(userName);
			return loggedIn(user, in);
		});
		server.route("/api/common/login", req -> {
			JSONObject in = read(req);
			JSONObject user = users().get(in.getString("userName"));
			if (user == null || !user.getString("password").equals(in.getString("password"))) {
				return reply(FAILED, "用户名或密码错误", null);
			}
			return loggedIn(user, in);
		});
		server.route("/api/common/nopassLogin", req -> {
			JSONObject in = read(req);
			JSONObject user = users().get(in.getString("userName"));
			return user == null ? reply(FAILED, "账号不存在", null) : loggedIn(user, in);
		});
		server.route("/api/common/getUserMessage", req -> {
			JSONObject user = byId(read(req).getString("accountId"));
			return user == null ? reply(FAILED, "账号不存在", null) : reply(OK, null, account(user));
		});
		server.route("/api/common/updateUser", req -> {
			JSONObject in = read(req);
			JSONObject user = byId(in.getString("accountId"));
			if (user == null) {
				return reply(FAILED, "账号不存在", null);
			}
			for (String field : EDITABLE) {
				if (in.get(field) != null) {
					user.put(field, in.getString(field));
				}
			}
			return reply(OK, null, null);
		});
		server.route("/api/common/changePssword", req -> {
			JSONObject in = read(req);
			JSONObject user = users().get(in.getString("userName"));
			if (user == null || !user.getString("password").equals(in.getString("oldPassword"))) {
				return reply(FAILED, "原密码错误", null);
			}
			user.put("password", in.getString("password"));
			kickOthers(user, in.getString("machineId"), "2");
			return reply(OK, null, null);
		});
		server.route("/api/common/forgetPssword", req -> {
			JSONObject in = read(req);
			JSONObject user = users().get(in.getString("userName"));
			if (user == null) {
				return reply(FAILED, "账号不存在", null);
			}
			if (!codeMatches(in)) {
				return reply(FAILED, "验证码错误", null);
			}
			user.put("password", in.getString("password"));
			codes().remove(in.getString("userName"));
			kickOthers(user, in.getString("machineId"), "3");
			return reply(OK, null, null);
		});
		server.route("/api/common/logout", req -> {
			JSONObject in = read(req);
			JSONObject user = users().get(in.getString("userName"));
			if (user != null) {
				machines(user).remove(in.getString("machineId"));
			}
			return reply(OK, null, null);
		});
		server.route("/api/common/getAllLoginPackage", req -> {
			JSONObject in = read(req);
			Set<String> packages = server.stored("account.packages." + in.getString("machineId"), LinkedHashSet::new);
			JSONObject data = new JSONObject();
			data.put("data", new ArrayList<String>(packages));
			JSONObject answer = new JSONObject();
			answer.put("stateCode", "0");
			answer.put("stateInfo", "Success");
			answer.put("data", data);
			return des(SERVER_KEY, true, answer.toJSONString());
		});
		// the BFC account app's checks (com.gardebex.bfc.sdk.account.AccountTool, https): plain form fields, {"resultCode"}
		server.route("/bfcaccount/checkAccount", req -> bfcReply(users().containsKey(req.param("userName")) ? EXISTS : OK));
		server.route("/bfcaccount/sendMessage", req -> {
			sendCode(req.param("telephone"));
			return bfcReply(OK);
		});
		server.route("/bfcaccount/checkMessage", req -> bfcReply(
				req.param("telephoneCode", "").equals(codes().get(req.param("telephone", ""))) ? OK : CAPTCHA_ERROR));
		// the code kept under codeKey (the number it was sent to)
		server.route("/bfcaccount/checkRandCode", req -> bfcReply(
				req.param("pictureCode", "").equals(codes().get(req.param("codeKey", ""))) ? OK : CAPTCHA_ERROR));
		// the preset avatars (ConstData.DEFAULT_PHOTO_URL): a plain square in each one's colour (res/drawable/sdk_sys_photo_0N)
		server.route("/photo/*", req -> {
			Matcher preset = Pattern.compile("/photo/sdk_sys_photo_0([1-4])\\.png").matcher(req.path);
			return preset.matches() ? png(PHOTO_COLOURS[Integer.parseInt(preset.group(1)) - 1]) : null;
		});
		server.route("/district/getAreaIdByLocation", req -> {
			String location = strip(req.param("location", ""));
			for (Object item : seed().getJSONArray("areas")) {
				JSONObject area = (JSONObject) item;
				String key = strip(area.getString("province") + "-" + area.getString("city") + "-" + area.getString("district"));
				if (key.equals(location)) {
					JSONObject answer = new JSONObject();
					answer.put("areaId", area.getString("areaId"));
					return answer;
				}
			}
			return new JSONObject();
		});
		server.route("/school/getSchoolInfo", req -> {
			String areaId = req.param("areaId", "");
			String type = req.param("type", "0");
			JSONArray list = new JSONArray();
			for (Object item : seed().getJSONArray("schools")) {
				JSONObject school = (JSONObject) item;
				if (areaId.equals(school.getString("areaId")) && ("0".equals(type) || type.equals(school.getString("type")))) {
					JSONObject entry = new JSONObject();
					entry.put("name", school.getString("name"));
					entry.put("firstletter", school.getString("firstletter"));
					list.add(entry);
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("schoolList", list);
			return answer;
		});
		server.route("/push/PushCommon2/getPlatformIdAndInterval", req -> {
			server.stored("account.pushReports", ArrayList::new);
			((List<Object>) server.store.get("account.pushReports")).add(new LinkedHashMap<String, String>(req.params));
			JSONObject answer = new JSONObject();
			answer.put("platformId", "3");
			answer.put("interval", "0");
			return answer;
		});
		server.route("/yunba/messages", req -> {
			JSONArray answer = new JSONArray();
			List<JSONObject> queue = pushes();
			synchronized (queue) {
				String alias = req.param("alias", "");
				List<String> topics = java.util.Arrays.asList(req.param("topics", "").split(","));
				for (java.util.Iterator<JSONObject> it = queue.iterator(); it.hasNext(); ) {
					JSONObject push = it.next();
					if ((!alias.isEmpty() && alias.equals(push.getString("alias"))) || topics.contains(push.getString("topic"))) {
						answer.add(push);
						it.remove();
					}
				}
			}
			return answer;
		});
	}

	/** Registered accounts by user name (the phone number), first those of the seed (account-users.json). */
	public Map<String, JSONObject> users() {
		return server.stored("account.users", () -> {
			Map<String, JSONObject> users = new java.util.concurrent.ConcurrentHashMap<String, JSONObject>();
			for (Object user : JSON.parseObject(StubServer.seed("account-users.json")).getJSONArray("accounts")) {
				users.put(((JSONObject) user).getString("userName"), (JSONObject) user);
			}
			return users;
		});
	}

	/** The SMS codes sent, by phone number (the SMS a user would read). */
	public Map<String, String> codes() {
		return server.stored("account.codes", java.util.concurrent.ConcurrentHashMap::new);
	}

	/** Push messages not yet fetched: {alias or topic, topic, msg}. */
	public List<JSONObject> pushes() {
		return server.stored("account.pushes", ArrayList::new);
	}

	/** The highest user id that any seed uses (userId, praisedUserId, replyedUserId, praisedBy): new accounts come after. */
	static long lastSeedUserId() {
		long last = 10000;
		Matcher ids = Pattern.compile("\"(\\w*[uU]serId|praisedBy)\"\\s*:\\s*\\[?([\\d\"\\s,]*)").matcher("");
		for (String name : new File("stubs/server/seed").list()) {
			ids.reset(StubServer.seed(name));
			while (ids.find()) {
				for (String id : ids.group(2).split("\\D+")) {
					last = id.isEmpty() ? last : Math.max(last, Long.parseLong(id));
				}
			}
		}
		return last;
	}

	private JSONObject seed() {
		return server.stored("account.seed", () -> JSON.parseObject(StubServer.seed("account-areas.json")));
	}

	private Set<String> machines(JSONObject user) {
		return server.stored("account.machines." + user.getString("userName"), LinkedHashSet::new);
	}

	private JSONObject byId(String accountId) {
		return byId(users(), accountId);
	}

	/** The account with that id among the accounts kept (store key account.users), or null. */
	static JSONObject byId(Map<String, JSONObject> users, String accountId) {
		for (JSONObject user : users.values()) {
			if (user.getString("accountId").equals(accountId)) {
				return user;
			}
		}
		return null;
	}

	private void sendCode(String telephone) {
		codes().put(telephone, String.valueOf(100000 + random.nextInt(900000)));
	}

	private static JSONObject bfcReply(int resultCode) {
		JSONObject answer = new JSONObject();
		answer.put("resultCode", resultCode);
		answer.put("resultMessage", resultCode == OK ? "success" : resultCode == EXISTS ? "账号已存在" : "验证码错误");
		return answer;
	}

	private boolean codeMatches(JSONObject in) {
		String code = codes().get(in.getString("userName"));
		return code != null && code.equals(in.getString("code"));
	}

	/** A login on one device: the others logged in with this account are kicked out (operateType 1). */
	private String loggedIn(JSONObject user, JSONObject in) throws Exception {
		String machineId = in.getString("machineId");
		kickOthers(user, machineId, "1");
		machines(user).add(machineId);
		server.<Set<String>>stored("account.packages." + machineId, LinkedHashSet::new).add(in.getString("apkPackageName"));
		return reply(OK, null, account(user));
	}

	private void kickOthers(JSONObject user, String machineId, String operateType) throws Exception {
		Set<String> machines = machines(user);
		for (String other : new ArrayList<String>(machines)) {
			if (!other.equals(machineId)) {
				JSONObject message = new JSONObject();
				message.put("operateType", operateType);
				JSONObject content = new JSONObject();
				content.put("content", des(PUSH_KEY, true, message.toJSONString()));
				JSONObject push = new JSONObject();
				push.put("alias", other);
				push.put("topic", "");
				push.put("msg", content.toJSONString());
				List<JSONObject> queue = pushes();
				synchronized (queue) {
					queue.add(push);
				}
				machines.remove(other);
			}
		}
	}

	private static JSONObject account(JSONObject user) {
		JSONObject account = new JSONObject(new LinkedHashMap<String, Object>(user));
		account.remove("password");
		account.put("state", 0);
		return account;
	}

	static byte[] png(int rgb) throws java.io.IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 48 * 48; i++) {
			image.setRGB(i % 48, i / 48, rgb);
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String strip(String place) {
		for (String suffix : new String[] {"省", "市", "自治区", "特别行政区"}) {
			place = place.replace(suffix, "");
		}
		return place;
	}

	private static JSONObject read(StubServer.Request req) throws Exception {
		return JSON.parseObject(des(WIRE_KEY, false, req.param("data", "")));
	}

	private static String reply(int status, String message, JSONObject account) throws Exception {
		JSONObject data = new JSONObject();
		data.put("status", status);
		data.put("message", message == null ? (status == OK ? "成功" : "账号已存在") : message);
		data.put("data", account);
		JSONObject answer = new JSONObject();
		answer.put("stateCode", "0");
		answer.put("stateInfo", "Success");
		answer.put("data", data);
		return des(WIRE_KEY, true, answer.toJSONString());
	}

	/** DES/ECB/PKCS5 with Base64 text, as the SDK's DesUtils. */
	public static String des(String key, boolean encrypt, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		if (encrypt) {
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}
}
