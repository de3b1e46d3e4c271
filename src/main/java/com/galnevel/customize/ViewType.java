/*
 * SetCustomize in TopbarLayout has one case named after each of these nine constants.
 */
package com.galnevel.customize;

public enum ViewType {


	BOTTOM_SLIDER_FIX,
	LEFT_SLIDER,
	RIGHT_SLIDER, 
	BOTTOM_SLIDER_TWO_ROW, 
	MORE_SCREEN_FIRST, 
	SINGLE_ROW_SLIDER,
	BOTTOM_SLIDER_EXPRESS,
	TOP_SLIDER_TWO_ROW,
	BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW
	
}
