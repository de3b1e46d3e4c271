package com.galnevel.datamodel.entities;

/**
 * Holds one interest's id and name and whether it is toggled on, which starts false; getType
 * returns 0 like the other ITypeData models here.
 */
public class InterestsInProfileDataModel implements ITypeData {

	private String id;
	private String name;
	private boolean toggleSelected;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setToggleSelected(boolean toggleSelected) {
		this.toggleSelected = toggleSelected;
	}

	public boolean isToggleSelected() {
		return toggleSelected;
	}

	@Override
	public int getType() {
		return 0;
	}
}
