// Part of the backend replacement (stubs/server/): the paths of one area of the app.
// Core: the version file and its download, device registration, login and the account settings
// (nickname, password, feedback, head picture). Version data comes from the seed version.json.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CoreRoutes {
	static final String BASE = "/AppService/app/";
	static final String UPDATE = BASE + "android/update/";
	/** Overrides the seed's VERSION_CODE when set; only tests set it (e.g. to announce a newer version). */
	public static volatile Integer announcedVersionCode;
	/** Holds the update download until it is counted down; only tests set it (to cancel a download in time). */
	public static volatile java.util.concurrent.CountDownLatch downloadHeld;
	/** Head pictures the app uploaded, by the path that serves them. */
	static final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();

	static void register(final BackendServer server) {
		final JSONObject version = (JSONObject) server.seed("version");
		final File download = new File(server.seedDir, version.getString("FILE_NAME"));
		server.route(UPDATE + "version.xml", req -> versionXml(version, req));
		server.route(UPDATE + version.getString("FILE_NAME"), req -> {
			java.util.concurrent.CountDownLatch held = downloadHeld;
			if (held != null) held.await(10, java.util.concurrent.TimeUnit.SECONDS);
			return Files.readAllBytes(download.toPath());
		});
		server.route(BASE + "addAcount.action", req -> addAccount(server, req));
		server.route(BASE + "login.action", req -> login(server, req));
		server.route(BASE + "changeNickName.action", req -> changeNickName(server, req));
		server.route(BASE + "changePassword.action", req -> changePassword(server, req));
		server.route(BASE + "addProposal.action", req -> addProposal(server, req));
		server.route(BASE + "changeAvatarImage.action", req -> changeAvatar(server, req));
	}

	static String base(BackendServer.Request req) {
		return "http://" + req.host;
	}

	/** The version file: the seed's values, LOAD_URL on this server's own address. */
	static String versionXml(JSONObject v, BackendServer.Request req) {
		Integer code = announcedVersionCode;
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n");
		tag(b, "VERSION_CODE", String.valueOf(code != null ? code : v.getIntValue("VERSION_CODE")));
		for (String k : new String[] { "VERSION_NAME", "FILE_NAME", "UPDATE_DESCRIPTION", "UPDATE_DATE" }) tag(b, k, v.getString(k));
		tag(b, "LOAD_URL", base(req) + UPDATE + v.getString("FILE_NAME"));
		return b.append("</update>\n").toString();
	}

	static void tag(StringBuilder b, String name, String value) {
		b.append("\t<").append(name).append('>').append(value.replace("&", "&amp;").replace("<", "&lt;"))
				.append("</").append(name).append(">\n");
	}

	/** The device row; code = md5(appversion + salt). */
	static JSONObject addAccount(BackendServer server, BackendServer.Request req) {
		if (!req.codeFits(req.get("appversion"))) return BackendServer.reply(1, "校验码错误");
		JSONObject row = new JSONObject(true);
		for (String k : new String[] { "mobilephone", "imei", "os", "osversion", "appversion" }) row.put(k, req.get(k));
		server.kept("devices").add(row);
		return BackendServer.reply(0, "提交成功");
	}

	/** The member whose decoded mobilephone the code signs, or null. */
	static Member member(BackendServer server, BackendServer.Request req) {
		String tel = req.decoded("mobilephone");
		return req.codeFits(tel) ? server.members.get(tel) : null;
	}

	static JSONObject refusal(BackendServer.Request req) {
		return req.codeFits(req.decoded("mobilephone")) ? BackendServer.reply(1, "该用户不存在") : BackendServer.reply(1, "校验码错误");
	}

	/** mobilephone = enc(tel), password = md5(pwd), code = md5(tel + salt). */
	static JSONObject login(BackendServer server, BackendServer.Request req) {
		if (!req.codeFits(req.decoded("mobilephone"))) return BackendServer.reply(1, "校验码错误");
		Member m = member(server, req);
		if (m == null || !m.passwordMd5.equals(req.get("password"))) return BackendServer.reply(1, "用户名或密码错误");
		JSONObject o = BackendServer.reply(0, "登录成功");
		o.put("imageUrl", m.imageUrl);
		o.put("nickName", m.nickName);
		o.put("startTime", m.startTime);
		o.put("endTime", m.endTime);
		o.put("vip", m.vip);
		o.put("status", m.status);
		o.put("maxbindcars", m.maxbindcars);
		o.put("maxbinddrives", m.maxbinddrives);
		return o;
	}

	/** The member's password (md5) must fit; nickName must not be blank. */
	static JSONObject changeNickName(BackendServer server, BackendServer.Request req) {
		Member m = member(server, req);
		if (m == null) return refusal(req);
		if (!m.passwordMd5.equals(req.get("password"))) return BackendServer.reply(1, "密码错误");
		String nick = req.get("nickName");
		if (nick == null || nick.trim().isEmpty()) return BackendServer.reply(1, "昵称不能为空");
		m.nickName = nick.trim();
		return BackendServer.reply(0, "修改成功");
	}

	/** password = md5(old password), xpassword = the new password in plain text. */
	static JSONObject changePassword(BackendServer server, BackendServer.Request req) {
		Member m = member(server, req);
		if (m == null) return refusal(req);
		if (!m.passwordMd5.equals(req.get("password"))) return BackendServer.reply(1, "旧密码错误");
		String pwd = req.get("xpassword");
		if (pwd == null || pwd.trim().isEmpty()) return BackendServer.reply(1, "新密码不能为空");
		m.passwordMd5 = BackendServer.md5(pwd);
		return BackendServer.reply(0, "修改成功");
	}

	/** content and email must not be blank; kept as "proposals". */
	static JSONObject addProposal(BackendServer server, BackendServer.Request req) {
		Member m = member(server, req);
		if (m == null) return refusal(req);
		String content = req.get("content"), email = req.get("email");
		if (content == null || content.trim().isEmpty() || email == null || email.trim().isEmpty()) {
			return BackendServer.reply(1, "意见和邮箱不能为空");
		}
		JSONObject row = new JSONObject(true);
		row.put("tel", m.tel);
		row.put("content", content);
		row.put("email", email);
		server.kept("proposals").add(row);
		return BackendServer.reply(0, "提交成功");
	}

	/** multipart, file part "file"; the picture is kept and served at the imageUrl answered. */
	static JSONObject changeAvatar(final BackendServer server, BackendServer.Request req) {
		Member m = member(server, req);
		if (m == null) return refusal(req);
		byte[] file = req.files.get("file");
		if (file == null || file.length == 0) return BackendServer.reply(1, "头像文件为空");
		String path = "/AppService/upload/head/" + m.tel + "_" + System.currentTimeMillis() + ".jpg";
		pictures.put(path, file);
		server.route(path, r -> pictures.get(r.path));
		m.imageUrl = base(req) + path;
		JSONObject o = BackendServer.reply(0, "头像修改成功");
		o.put("imageUrl", m.imageUrl);
		return o;
	}
}
