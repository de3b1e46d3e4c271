/*
 * Records one like with a class name, a foreign id and the fan's id; the two ids are longs, though
 * the base id passed to the constructor is an int.
 */
package com.galnevel.datamodel.entities;

public class LikeDataModel extends BaseDataModel {

	private String _class;
	private long foreign_id;
	private long fan_id;

	public LikeDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void set_class(String _class) {
		this._class = _class;
	}

	public void setForeign_id(long foreign_id) {
		this.foreign_id = foreign_id;
	}

	public void setFan_id(long fan_id) {
		this.fan_id = fan_id;
	}

	public long getFan_id() {
		return fan_id;
	}
}
