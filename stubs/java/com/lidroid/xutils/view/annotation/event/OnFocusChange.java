// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: view ids whose focus changes call the method (View, boolean).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnFocusChange {
    int[] value();
}
