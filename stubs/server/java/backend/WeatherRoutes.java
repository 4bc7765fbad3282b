// Part of the backend replacement (stubs/server/): the paths of one area of the app.
// The weather service behind App.weatherUrl: /weather/cityinfo/<city code>.html answers
// {"weatherinfo":{city, cityid, temp1, temp2, weather, img1, img2, ptime}} for each city of seed
// weather.json, by its code.
package backend;

import com.alibaba.fastjson.JSONObject;

class WeatherRoutes {
	static void register(final BackendServer server) {
		for (Object o : server.seedArray("weather")) {
			final JSONObject city = (JSONObject) o;
			server.route("/weather/cityinfo/" + city.getString("cityid") + ".html", req -> {
				JSONObject info = new JSONObject(true);
				info.put("weatherinfo", city.clone());
				return info;
			});
		}
	}
}
