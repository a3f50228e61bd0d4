// Stand-in for MobTech's tools SDK (com.mob.tools.utils.Reflect), served by no registry: reads and writes a field of
// an object by name, looking through the object's class and its superclasses.
package com.mob.tools.utils;

import java.lang.reflect.Field;

public class Reflect {

    public static Object getFieldValue(Object target, String name) throws ReflectiveOperationException {
        return field(target, name).get(target);
    }

    public static void setFieldValue(Object target, String name, Object value) throws ReflectiveOperationException {
        field(target, name).set(target, value);
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
