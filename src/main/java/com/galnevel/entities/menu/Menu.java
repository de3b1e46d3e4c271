package com.galnevel.entities.menu;

/**
 * A restaurant menu and the ordering option it is shown for.
 */
public class Menu {

	private RestaurantOptionsEnum optionsEnum;

	public RestaurantOptionsEnum getOptionsEnum() {
		return optionsEnum;
	}
}
