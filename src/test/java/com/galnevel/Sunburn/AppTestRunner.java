package com.galnevel.Sunburn;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for every test of the app: the app's Apache HttpClient (httpclient 4.5) and the
 * replacement server (one per JVM, on ports 80/443) are loaded outside Robolectric's sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {

	// Robolectric's native graphics look these up on the thread that first decodes an image, which may be one of the
	// app's background threads as the test ends; loaded here, they are found on any thread
	static {
		for (String buffer : new String[] {"Float", "Int", "Long", "Short", "Double", "Char"}) {
			try {
				Class.forName("java.nio." + buffer + "Buffer");
			} catch (ClassNotFoundException e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("standin.server.")
				.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
				.build();
	}
}
