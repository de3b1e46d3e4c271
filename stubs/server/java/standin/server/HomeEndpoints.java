// Replacement for the app's backend, which can't be had: the home screen, music and check-in endpoints.
package standin.server;

final class HomeEndpoints {

	private HomeEndpoints() {
	}

	static void register() {
	}
}
