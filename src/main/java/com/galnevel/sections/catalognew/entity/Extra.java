package com.galnevel.sections.catalognew.entity;

/**
 * Extra row of an item; the app reads none of its fields.
 */
public class Extra {
}
