/*
 * Holds one CatalogController, created with each instance of the inner class.
 */
package com.galnevel.Sunburn;

import com.galnevel.sections.catalognew.CatalogController;

public class D {

	public class instance {

		public final CatalogController CATALOG_CONTROLLER = new CatalogController();

	}
}
