// Part of the backend replacement (stubs/server/): the paths of one area of the app.
package backend;

class VipRoutes {
	static void register(final BackendServer server) {
	}
}
