/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.kroll.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks what a module or proxy exposes to scripts. */
public @interface Kroll
{
	@Retention(RetentionPolicy.RUNTIME)
	public @interface module {
		String name() default "";
		String id() default "";
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface proxy {
		Class<?> creatableInModule() default Object.class;
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface method {
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface getProperty {
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface setProperty {
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface onAppCreate {
	}
}
