package standin.server;

import com.google.gson.Gson;

/** What the replacement server keeps for the preview and push endpoints, as JSON text for the tests (which run in Robolectric's sandbox). */
public final class PreviewState {

	private PreviewState() {
	}

	public static String devices() {
		synchronized (ReplacementServer.class) {
			return new Gson().toJson(PreviewEndpoints.DEVICES.values());
		}
	}

	public static String pushes() {
		synchronized (ReplacementServer.class) {
			return new Gson().toJson(PreviewEndpoints.PUSHES);
		}
	}
}
