// Part of the backend replacement (stubs/server/): the paths of one area of the app.
// The weather service behind App.weatherUrl: /weather/cityinfo/<city code>.html answers
// {"weatherinfo":{city, cityid, temp1, temp2, weather, img1, img2, ptime}} for each city of seed
// weather.json, by its code. The city-name query behind App.weatherQueryUrl:
// /weather/getWeatherbyCityName?theCityName=<city> answers an ArrayOfString (province, city, city
// id, image name, update time, temperature range, date and weather, wind, the two weather images)
// computed from the same seed entry, found by its name; for a city the seed lacks it holds none.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class WeatherRoutes {
	static void register(final BackendServer server) {
		final JSONArray cities = server.seedArray("weather");
		for (Object o : cities) {
			final JSONObject city = (JSONObject) o;
			server.route("/weather/cityinfo/" + city.getString("cityid") + ".html", req -> {
				JSONObject info = new JSONObject(true);
				info.put("weatherinfo", city.clone());
				return info;
			});
		}

		server.route("/weather/getWeatherbyCityName", req -> {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfString xmlns=\"http://WebXml.com.cn/\">\n");
			for (Object o : cities) {
				JSONObject c = (JSONObject) o;
				if (!c.getString("city").equals(req.get("theCityName"))) continue;
				Date now = new Date();
				String[] values = {c.getString("province"), c.getString("city"), c.getString("cityid"),
						c.getString("cityid") + ".jpg",
						new SimpleDateFormat("yyyy-MM-dd ").format(now) + c.getString("ptime") + ":00",
						c.getString("temp2") + "/" + c.getString("temp1"),
						new SimpleDateFormat("M月d日 ").format(now) + c.getString("weather"),
						c.getString("wind"), c.getString("img1").substring(1), c.getString("img2").substring(1)};
				for (String v : values) {
					xml.append("  <string>").append(v).append("</string>\n");
				}
			}
			return xml.append("</ArrayOfString>");
		});
	}
}
