package com.galnevel.db;

public class DBConstants {

	// onUpgrade handles databases from before version 10 and 11
	public static final int DATABASE_VERSION = 12;
}
