// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: AdapterView ids whose item long clicks call the method (AdapterView, View, int, long), returning boolean.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemLongClick {
    int[] value();
}
