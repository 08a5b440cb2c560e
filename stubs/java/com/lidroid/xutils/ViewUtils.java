// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: applies
// @ContentView (activities), fills @ViewInject / @ResInject fields and binds the @On... event methods
// (private ones too, called with the listener's arguments) of the handler class and its superclasses,
// stopping at android.* / java.* classes. Ids not found in the layout are skipped.
package com.lidroid.xutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnItemLongClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.IntFunction;

public class ViewUtils {

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        inject(activity, activity::findViewById, activity);
    }

    public static void inject(Object handler, View view) {
        inject(handler, view::findViewById, view.getContext());
    }

    private static void inject(Object handler, IntFunction<View> finder, Context context) {
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                ResInject resInject = field.getAnnotation(ResInject.class);
                Object value = null;
                if (viewInject != null) {
                    value = finder.apply(viewInject.value());
                } else if (resInject != null) {
                    // Only String and StringArray resources are loaded here, while xUtils's
                    // @ResInject also covers further resource types such as colours, dimensions
                    // and drawables.
                    switch (resInject.type()) {
                        case String:
                            value = context.getString(resInject.id());
                            break;
                        case StringArray:
                            value = context.getResources().getStringArray(resInject.id());
                            break;
                    }
                }
                if (value != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, value);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            // Only five event annotations are bound here; xUtils also binds others, such as
            // @OnLongClick and @OnTouch, which this stub leaves unbound.
            for (Method m : c.getDeclaredMethods()) {
                OnClick onClick = m.getAnnotation(OnClick.class);
                if (onClick != null) {
                    each(onClick.value(), finder, v -> v.setOnClickListener(view -> call(handler, m, view)));
                }
                OnItemClick onItemClick = m.getAnnotation(OnItemClick.class);
                if (onItemClick != null) {
                    each(onItemClick.value(), finder, v -> ((AdapterView<?>) v).setOnItemClickListener(
                            (parent, view, position, id) -> call(handler, m, parent, view, position, id)));
                }
                OnItemLongClick onItemLongClick = m.getAnnotation(OnItemLongClick.class);
                if (onItemLongClick != null) {
                    each(onItemLongClick.value(), finder, v -> ((AdapterView<?>) v).setOnItemLongClickListener(
                            (parent, view, position, id) -> Boolean.TRUE.equals(call(handler, m, parent, view, position, id))));
                }
                OnFocusChange onFocusChange = m.getAnnotation(OnFocusChange.class);
                if (onFocusChange != null) {
                    each(onFocusChange.value(), finder, v -> v.setOnFocusChangeListener(
                            (view, hasFocus) -> call(handler, m, view, hasFocus)));
                }
                OnRadioGroupCheckedChange onChecked = m.getAnnotation(OnRadioGroupCheckedChange.class);
                if (onChecked != null) {
                    each(onChecked.value(), finder, v -> ((RadioGroup) v).setOnCheckedChangeListener(
                            (group, checkedId) -> call(handler, m, group, checkedId)));
                }
            }
        }
    }

    private static void each(int[] ids, IntFunction<View> finder, Consumer<View> bind) {
        for (int id : ids) {
            View view = finder.apply(id);
            if (view != null) {
                bind.accept(view);
            }
        }
    }

    private static Object call(Object handler, Method method, Object... args) {
        try {
            method.setAccessible(true);
            return method.invoke(handler, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
