// Part of the backend replacement (stubs/server/): the paths of one area of the app.
// Proxy errands: the business types of the seed (business.json: [0] vehicle inspection, [1] licence
// inspection), and the three errand forms, each checked and kept as "errands".
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class ProxyRoutes {
	static final String APP = "/AppService/app/";

	static void register(final BackendServer server) {
		server.route(APP + "findBusiness.action", req -> {
			JSONObject o = BackendServer.reply(0, "查询成功");
			o.put("business", server.seedArray("business"));
			return o;
		});
		server.route(APP + "wfdbdj.action", req -> illegal(server, req));
		server.route(APP + "jdcdbdj.action", req -> vehicle(server, req));
		server.route(APP + "jszdbdj.action", req -> licence(server, req));
	}

	/** Violation errand: plate, count, points and fine; code = md5(plate without its first character + salt). */
	static JSONObject illegal(BackendServer server, BackendServer.Request req) {
		String plate = req.get("hphm");
		if (blank(plate) || plate.trim().length() < 2) return BackendServer.reply(1, "车牌号格式不正确");
		if (!req.codeFits(plate.substring(1))) return BackendServer.reply(1, "校验码错误");
		JSONObject refused = contact(req);
		if (refused != null) return refused;
		Double wfts = number(req.get("wfts")), kfs = number(req.get("kfs")), fkje = number(req.get("fkje"));
		if (wfts == null || kfs == null || fkje == null || wfts < 1 || kfs < 0 || fkje < 0)
			return BackendServer.reply(1, "违章条数、扣分数或罚款金额不正确");
		JSONObject e = errand("wfdbdj", req);
		e.put("hphm", plate);
		e.put("wfts", wfts.intValue());
		e.put("kfs", kfs);
		e.put("fkje", fkje);
		return keep(server, e);
	}

	/** Vehicle inspection errand: plate and a business type of group 0. */
	static JSONObject vehicle(BackendServer server, BackendServer.Request req) {
		String plate = req.get("hphm");
		if (blank(plate) || plate.trim().length() < 2) return BackendServer.reply(1, "车牌号格式不正确");
		if (!req.codeFits(plate.substring(1))) return BackendServer.reply(1, "校验码错误");
		JSONObject refused = contact(req);
		if (refused == null) refused = type(server, req, 0);
		if (refused != null) return refused;
		JSONObject e = errand("jdcdbdj", req);
		e.put("hphm", plate);
		e.put("ywlx", Integer.parseInt(req.get("ywlx")));
		return keep(server, e);
	}

	/** Licence inspection errand: jszh encrypted, code = md5(licence no + salt), a business type of group 1. */
	static JSONObject licence(BackendServer server, BackendServer.Request req) {
		String jszh = req.decoded("jszh");
		if (blank(jszh) || !req.codeFits(jszh)) return BackendServer.reply(1, "校验码错误");
		JSONObject refused = contact(req);
		if (refused == null) refused = type(server, req, 1);
		if (refused != null) return refused;
		JSONObject e = errand("jszdbdj", req);
		e.put("jszh", jszh);
		e.put("ywlx", Integer.parseInt(req.get("ywlx")));
		return keep(server, e);
	}

	static JSONObject contact(BackendServer.Request req) {
		if (blank(req.get("lxr")) || blank(req.get("lxdh"))) return BackendServer.reply(1, "请填写联系人和联系电话");
		return null;
	}

	/** Refuses a ywlx that is not an item of that business group of the seed. */
	static JSONObject type(BackendServer server, BackendServer.Request req, int group) {
		JSONArray items = server.seedArray("business").getJSONObject(group).getJSONArray("parameter");
		for (int i = 0; i < items.size(); i++)
			if (items.getJSONObject(i).getString("id").equals(req.get("ywlx"))) return null;
		return BackendServer.reply(1, "业务类型不存在");
	}

	static JSONObject errand(String kind, BackendServer.Request req) {
		JSONObject e = new JSONObject(true);
		e.put("kind", kind);
		e.put("lxr", req.get("lxr"));
		e.put("lxdh", req.get("lxdh"));
		e.put("bz", req.get("bz"));
		return e;
	}

	static JSONObject keep(BackendServer server, JSONObject errand) {
		List<JSONObject> errands = server.kept("errands");
		synchronized (errands) {
			errands.add(errand);
		}
		return BackendServer.reply(0, "提交成功，我们将尽快与您联系");
	}

	static Double number(String s) {
		try {
			return Double.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
