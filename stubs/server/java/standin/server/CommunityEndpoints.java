// Replacement for the app's backend, which can't be had: the fan wall, generic page and activity endpoints.
package standin.server;

final class CommunityEndpoints {

	private CommunityEndpoints() {
	}

	static void register() {
	}
}
