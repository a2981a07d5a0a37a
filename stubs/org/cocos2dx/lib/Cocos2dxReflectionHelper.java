// Stand-in for Cocos2d-x's Cocos2dxReflectionHelper: reads constants and calls methods by name.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxReflectionHelper {
    @SuppressWarnings("unchecked")
    public static <T> T getConstantValue(Class<?> aClass, String name) {
        try {
            return (T) aClass.getDeclaredField(name).get(null);
        } catch (Exception e) {
            Log.e("Cocos2dxReflectionHelper", "no constant " + name, e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethod(Object instance, String name, Class<?>[] types, Object[] args) {
        // A null instance gives null here; Cocos2d-x calls getClass before its try and throws.
        try {
            return (T) instance.getClass().getMethod(name, types).invoke(instance, args);
        } catch (Exception e) {
            Log.e("Cocos2dxReflectionHelper", "cannot call " + name, e);
        }
        return null;
    }
}
