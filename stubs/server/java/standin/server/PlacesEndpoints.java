// Replacement for the app's backend, which can't be had: the reservation, loyalty, points, leaderboard and QR endpoints.
package standin.server;

final class PlacesEndpoints {

	private PlacesEndpoints() {
	}

	static void register() {
	}
}
