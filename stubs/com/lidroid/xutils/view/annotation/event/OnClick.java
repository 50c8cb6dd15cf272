/* Stand-in for xUtils 2's @OnClick (no registry serves xUtils 2): marks a method that ViewUtils.inject wires to clicks. */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
	int[] value();

	int[] parentId() default 0;
}
