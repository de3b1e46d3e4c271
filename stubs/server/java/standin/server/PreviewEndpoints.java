// Replacement for the app's backend, which can't be had: the preview app, device registration and push endpoints.
package standin.server;

final class PreviewEndpoints {

	private PreviewEndpoints() {
	}

	static void register() {
	}
}
