package com.lorsarel.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import standin.backend.BackendServer;

/**
 * Robolectric with the backend stand-in: it starts before any app class reads its settings, and its classes
 * stay outside the sandbox so that tests see the one running instance. A test ends when the background work it
 * started has ended, so that none of it reaches the next test or the sandbox's reset.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		try {
			BackendServer.ensureStarted();
		} catch (Exception e) {
			throw new InitializationError(e);
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("standin.backend.").build();
	}

	@Override
	protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
		return new HelperTestRunner(bootstrappedTestClass) {
			@Override
			protected Statement methodInvoker(FrameworkMethod method, Object test) {
				final Statement body = super.methodInvoker(method, test);
				return new Statement() {
					@Override
					public void evaluate() throws Throwable {
						body.evaluate();
						Method finish = Class.forName("com.lorsarel.app.Ui", true, test.getClass().getClassLoader())
								.getDeclaredMethod("finishBackgroundWork");
						finish.setAccessible(true);
						try {
							finish.invoke(null);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				};
			}
		};
	}
}
