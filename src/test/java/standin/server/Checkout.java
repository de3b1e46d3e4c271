package standin.server;

/** For the tests only: the checkout page's billing service answers paid (the server's own stand-in answers unpaid), and the orders the server keeps. */
public final class Checkout {

	private Checkout() {
	}

	public static void answerPaid() {
		synchronized (ReplacementServer.class) {
			CatalogEndpoints.paid = true;
		}
	}

	public static String orders() {
		synchronized (ReplacementServer.class) {
			return ReplacementServer.ORDERS.toString();
		}
	}
}
