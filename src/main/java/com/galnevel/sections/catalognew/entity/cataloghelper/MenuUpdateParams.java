package com.galnevel.sections.catalognew.entity.cataloghelper;

import com.galnevel.sections.catalognew.CatalogController.ItemsTypeToBeDisplayedInMenu;
import com.galnevel.sections.catalognew.entity.L1Menu;

import java.util.HashSet;
import java.util.Set;

/**
 * A request for what the menu screen shows: which kind of list, the L1 menu, and the search,
 * tag and veg filter ("-1" = either). Setters return this so calls can be chained.
 */
public class MenuUpdateParams {

	private ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu;
	private L1Menu l1Menu;
	private Set<String> tags = new HashSet<String>();
	private String isVeg = "-1";
	private String searchTerms = "";

	public ItemsTypeToBeDisplayedInMenu getItemsTypeToBeDisplayedInMenu() {
		return itemsTypeToBeDisplayedInMenu;
	}

	public MenuUpdateParams setItemsTypeToBeDisplayedInMenu(ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu) {
		this.itemsTypeToBeDisplayedInMenu = itemsTypeToBeDisplayedInMenu;
		return this;
	}

	public L1Menu getL1Menu() {
		return l1Menu;
	}

	public MenuUpdateParams setL1Menu(L1Menu l1Menu) {
		this.l1Menu = l1Menu;
		return this;
	}

	public Set<String> getTags() {
		return tags;
	}

	public MenuUpdateParams setTags(Set<String> tags) {
		this.tags = tags;
		return this;
	}

	public String getIsVeg() {
		return isVeg;
	}

	public MenuUpdateParams setIsVeg(String isVeg) {
		this.isVeg = isVeg;
		return this;
	}

	public String getSearchTerms() {
		return searchTerms;
	}

	public MenuUpdateParams setSearchTerms(String searchTerms) {
		this.searchTerms = searchTerms;
		return this;
	}
}
