package com.galnevel.sections.catalognew.entity.cataloghelper;

/**
 * Told when an item is added to or removed from the favourites.
 */
public interface FavouriteItemObserver {
	void onFavouriteItemChanged();
}
