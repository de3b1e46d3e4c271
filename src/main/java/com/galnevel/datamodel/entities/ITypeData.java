/*
 * Declares getType, the int each implementing model reports; the shown ones return 0.
 */
package com.galnevel.datamodel.entities;

public interface ITypeData {

	int getType();
}
