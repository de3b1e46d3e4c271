package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BuildSmokeTest {
	@Test
	public void resourcesLoad() {
		assertEquals("false", RuntimeEnvironment.getApplication().getString(R.string.wedding_app));
	}
}
