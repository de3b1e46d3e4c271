package com.galnevel.sections.catalognew.entity.cataloghelper;

/**
 * Told when the cart changes (on the UI thread, after the cart is saved).
 */
public interface CartObserver {
	void onCartChanged();
}
