// Replacement for the app's backend, which can't be had: the merchant order and reservation endpoints.
package standin.server;

final class MerchantEndpoints {

	private MerchantEndpoints() {
	}

	static void register() {
	}
}
