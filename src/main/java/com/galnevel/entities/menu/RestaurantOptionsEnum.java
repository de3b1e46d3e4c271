package com.galnevel.entities.menu;

/**
 * Ordering option of a restaurant menu.
 */
public enum RestaurantOptionsEnum {
	DELIVERY, PICKUP, DINE_IN
}
