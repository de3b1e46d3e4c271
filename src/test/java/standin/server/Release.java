package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** For the tests only: the app builder publishes an app's next release on the server (its version goes up, a tab gets a new name). */
public final class Release {

	private Release() {
	}

	public static void publish(String appId, String tabName, String newName) {
		synchronized (ReplacementServer.class) {
			JsonObject app = ReplacementServer.APPS.get(appId);
			app.addProperty("version", String.valueOf(app.get("version").getAsLong() + 1));
			for (JsonElement tab : app.getAsJsonObject("data").getAsJsonArray("Apptab")) {
				if (tab.getAsJsonObject().get("tabCustomName").getAsString().equals(tabName)) {
					tab.getAsJsonObject().addProperty("tabCustomName", newName);
				}
			}
		}
	}
}
