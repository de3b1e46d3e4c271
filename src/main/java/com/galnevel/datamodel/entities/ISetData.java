/*
 * Declares SetData, a method with no arguments and no result.
 */
package com.galnevel.datamodel.entities;

public interface ISetData {

	void SetData();
}
