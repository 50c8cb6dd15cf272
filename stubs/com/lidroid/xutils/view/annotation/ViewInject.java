/* Stand-in for xUtils 2's @ViewInject (no registry serves xUtils 2): marks a field that ViewUtils.inject fills. */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int value();

	int parentId() default 0;
}
