package com.galnevel.entities.menu;

/**
 * Answer of the menus API: the menu whose ordering option is in use (Utility.menus_ApiResponse).
 */
public class MenusApiResponse {

	private Menu menu;

	public Menu getMenu() {
		return menu;
	}
}
