// Stand-in for xUtils 2 (not served by any registry): marks a method that ViewUtils calls on a click of the views of these ids.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/**
	 * No parentId, unlike xUtils.
	 */
	int[] value();
}
