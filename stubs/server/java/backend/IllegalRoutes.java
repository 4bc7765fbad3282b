// Part of the backend replacement (stubs/server/): the paths of one area of the app.
// Violation queries by vehicle (/app/wfcx.action) and by licence record number (/app/wfcxjsz.action),
// and the violation-code look-up (/app/wfdmcx.action). Violations (seed violations.json) name their
// vehicle by hpzl/hphm (seed vehicles.json) and their driver by dabh (seed licences.json); the
// title, points and fine of each come from its code (seed codes.json).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class IllegalRoutes {
	static void register(final BackendServer server) {
		server.route("/AppService/app/wfcx.action", req -> {
			String hpzl = req.get("hpzl"), hphm = req.get("hphm"), vin = req.decoded("clsbdm");
			if (!req.codeFits(vin)) return BackendServer.reply(1, "校验码错误");
			JSONObject car = null;
			for (Object o : server.seedArray("vehicles")) {
				JSONObject v = (JSONObject) o;
				if (v.getString("hpzl").equals(hpzl) && v.getString("hphm").equalsIgnoreCase(trim(hphm))
						&& vin.trim().length() >= 6 && v.getString("clsbdm").toUpperCase().endsWith(vin.trim().toUpperCase())) {
					car = v;
				}
			}
			if (car == null) return BackendServer.reply(1, "没有找到该车辆，请核对号牌种类、号牌号码和车架号后6位");
			JSONArray list = new JSONArray();
			for (Object o : server.seedArray("violations")) {
				JSONObject w = (JSONObject) o;
				if (w.getString("hpzl").equals(car.getString("hpzl")) && w.getString("hphm").equals(car.getString("hphm"))) {
					JSONObject e = entry(server, w);
					e.put("clpp1", car.getString("clpp1"));
					list.add(e);
				}
			}
			return answer(list);
		});

		server.route("/AppService/app/wfcxjsz.action", req -> {
			String dabh = req.decoded("dabh");
			if (!req.codeFits(dabh)) return BackendServer.reply(1, "校验码错误");
			boolean known = false;
			for (Object o : server.seedArray("licences")) {
				known |= ((JSONObject) o).getString("dabh").equals(dabh.trim());
			}
			if (!known) return BackendServer.reply(1, "没有找到该档案编号的驾驶证");
			JSONArray list = new JSONArray();
			for (Object o : server.seedArray("violations")) {
				JSONObject w = (JSONObject) o;
				if (w.getString("dabh").equals(dabh.trim())) {
					JSONObject e = entry(server, w);
					e.put("hphm", w.getString("hphm"));
					list.add(e);
				}
			}
			return answer(list);
		});

		server.route("/AppService/app/wfdmcx.action", req -> {
			String wfdm = trim(req.get("wfdm"));
			if (wfdm.isEmpty()) return BackendServer.reply(1, "请输入违法代码");
			JSONObject code = code(server, wfdm);
			if (code == null) return BackendServer.reply(1, "没有找到违法代码" + wfdm);
			JSONObject o = BackendServer.reply(0, "查询成功");
			o.put("wfxw", code.getString("wfxw"));
			o.put("wfms", code.getString("wfms"));
			o.put("wjfs", code.get("wjfs"));
			o.put("fkje", code.get("fkje"));
			return o;
		});
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	private static JSONObject code(BackendServer server, String wfdm) {
		for (Object o : server.seedArray("codes")) {
			if (((JSONObject) o).getString("wfdm").equals(wfdm)) return (JSONObject) o;
		}
		return null;
	}

	/** One wfxx entry: the violation's own fields and its code's title, points and fine. */
	private static JSONObject entry(BackendServer server, JSONObject w) {
		JSONObject code = code(server, w.getString("wfdm"));
		JSONObject e = new JSONObject(true);
		e.put("wfsj", w.getString("wfsj"));
		e.put("wfdd", w.getString("wfdd"));
		e.put("wfdm", w.getString("wfdm"));
		e.put("clbj", w.getString("clbj"));
		e.put("wfxw", code.getString("wfxw"));
		e.put("wfjfs", code.get("wjfs"));
		e.put("fkje", code.get("fkje"));
		return e;
	}

	private static JSONObject answer(JSONArray list) {
		JSONObject o = BackendServer.reply(0, "查询成功");
		o.put("wfjls", list.size());
		o.put("wfxx", list);
		return o;
	}
}
