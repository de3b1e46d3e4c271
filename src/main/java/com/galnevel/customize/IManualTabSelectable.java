package com.galnevel.customize;

/**
 * A tab bar that can be told to select a tab by its apptab id.
 */
public interface IManualTabSelectable {

	void selectItemByApptabID(String apptabId);
}
