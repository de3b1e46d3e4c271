// Replacement for the app's backend, which can't be had: the catalog, cart and checkout endpoints.
package standin.server;

final class CatalogEndpoints {

	private CatalogEndpoints() {
	}

	static void register() {
	}
}
