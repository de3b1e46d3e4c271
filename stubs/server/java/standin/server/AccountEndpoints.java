// Replacement for the app's backend, which can't be had: the fan account endpoints.
package standin.server;

final class AccountEndpoints {

	private AccountEndpoints() {
	}

	static void register() {
	}
}
