// Part of the backend replacement (stubs/server/): the paths of one area of the app.
// Car and licence services: vehicle info, vehicle year check, licence info, licence year check and
// licence score, answered from the seed files vehicles.json and licences.json.
package backend;

import com.alibaba.fastjson.JSONObject;

class CarCardRoutes {
	static final String BASE = "/AppService/app/";
	static final String[] CAR_INFO = { "hpzl", "hphm", "fdjh", "syr", "clpp1", "clxh", "clsbdh", "dyzt", "zt",
			"csdjrq", "jyyxqz", "bxzzrq", "qzbfrq", "gxrq", "tsxx" };
	static final String[] CAR_YEAR_CHECK = { "hpzl", "hphm", "xcnjrq", "gxrq" };
	static final String[] LICENCE_INFO = { "sfzmhm", "dabh", "zjcx", "cclzrq", "yxqs", "yxqz", "ljjf", "zt", "gxrq",
			"tsxx", "xm", "djzsxxdz", "syyxqz" };
	static final String[] LICENCE_YEAR_CHECK = { "sfzmhm", "dabh", "xcnjjzrq" };
	static final String[] LICENCE_SCORE = { "sfzmhm", "dabh", "ljjf", "qfrq" };

	static void register(final BackendServer server) {
		server.route(BASE + "clxx.action", req -> vehicle(server, req, CAR_INFO));
		server.route(BASE + "clnjxx.action", req -> vehicle(server, req, CAR_YEAR_CHECK));
		server.route(BASE + "jszxx.action", req -> licence(server, req, LICENCE_INFO));
		server.route(BASE + "jsznlxx.action", req -> licence(server, req, LICENCE_YEAR_CHECK));
		server.route(BASE + "jsznjxx.action", req -> licence(server, req, LICENCE_SCORE));
	}

	/** hpzl and hphm plain, clsbdm = the VIN or its end (at least 6 characters), code signs it. */
	static JSONObject vehicle(BackendServer server, BackendServer.Request req, String[] keys) {
		String vin = req.decoded("clsbdm");
		if (!req.codeFits(vin)) return BackendServer.reply(1, "校验码错误");
		String hpzl = req.get("hpzl"), hphm = req.get("hphm");
		for (Object o : server.seedArray("vehicles")) {
			JSONObject car = (JSONObject) o;
			String full = car.getString("clsbdm").toUpperCase();
			if (car.getString("hpzl").equals(hpzl) && car.getString("hphm").equalsIgnoreCase(hphm)
					&& vin.length() >= 6 && full.endsWith(vin.toUpperCase())) {
				car.put("clsbdh", full);
				return answer("clxx", car, keys);
			}
		}
		return BackendServer.reply(1, "未查到该车辆，请核对号牌种类、号牌号码和车架号后6位");
	}

	/** jszh = the licence number (the ID card number), daph = the record number; code signs jszh. */
	static JSONObject licence(BackendServer server, BackendServer.Request req, String[] keys) {
		String jszh = req.decoded("jszh"), daph = req.decoded("daph");
		if (!req.codeFits(jszh)) return BackendServer.reply(1, "校验码错误");
		for (Object o : server.seedArray("licences")) {
			JSONObject lic = (JSONObject) o;
			if (lic.getString("sfzmhm").equalsIgnoreCase(jszh) && lic.getString("dabh").equals(daph)) {
				return answer("jszxx", lic, keys);
			}
		}
		return BackendServer.reply(1, "未查到该驾驶证，请核对驾驶证号和档案编号");
	}

	static JSONObject answer(String name, JSONObject row, String[] keys) {
		JSONObject details = new JSONObject(true);
		for (String k : keys) details.put(k, row.get(k));
		JSONObject o = BackendServer.reply(0, "查询成功");
		o.put(name, details);
		return o;
	}
}
