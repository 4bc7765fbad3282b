// Part of the backend replacement (stubs/server/): the paths of one area of the app.
package backend;

class WeatherRoutes {
	static void register(final BackendServer server) {
	}
}
