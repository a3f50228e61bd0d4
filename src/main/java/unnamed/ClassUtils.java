/*
 * Reflection helpers that map primitive types to their wrapper classes and back, and open access
 * to public members declared in package-private classes. The static block fills
 * PRIMITIVE_TO_WRAPPER first and derives WRAPPER_TO_PRIMITIVE from it, so both maps are complete
 * before any method can run.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClassUtils {
    /**
     * Holds the seven numeric and char primitives, leaving out boolean and void; PRIMITIVE_COUNT
     * equals its length.
     */
    public static final Class<?>[] PRIMITIVE_TYPES = new Class[]{Byte.TYPE, Short.TYPE, Character.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE};
    public static final int PRIMITIVE_COUNT = 7;
    public static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;
    public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;

    public ClassUtils() {
    }

    public static Class<?> toWrapper(Class<?> type) {
        // Null and non-primitive types come back unchanged, so int.class gives Integer.class while
        // String.class gives String.class; void.class gives void.class because it maps to itself.
        return type != null && type.isPrimitive() ? (Class) PRIMITIVE_TO_WRAPPER.get(type) : type;
    }

    public static boolean makeAccessible(AccessibleObject accessibleObject) {
        if (accessibleObject != null && !accessibleObject.isAccessible()) {
            Member member = (Member) accessibleObject;
            // Access is opened only for a public member whose declaring class is package-private;
            // every other case returns false without touching the member, and true means
            // setAccessible succeeded.
            if (!accessibleObject.isAccessible() && Modifier.isPublic(member.getModifiers()) && isPackagePrivate(member.getDeclaringClass().getModifiers())) {
                try {
                    accessibleObject.setAccessible(true);
                    return true;
                } catch (SecurityException e) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isPackagePrivate(int modifiers) {
        // The mask 7 covers PUBLIC (1), PRIVATE (2) and PROTECTED (4), so zero means none of the
        // three is set; for example, modifiers 16 (FINAL alone) gives true.
        return (modifiers & 7) == 0;
    }

    static {
        WRAPPER_TO_PRIMITIVE = new HashMap();
        PRIMITIVE_TO_WRAPPER = new HashMap();
        PRIMITIVE_TO_WRAPPER.put(Boolean.TYPE, Boolean.class);
        PRIMITIVE_TO_WRAPPER.put(Byte.TYPE, Byte.class);
        PRIMITIVE_TO_WRAPPER.put(Character.TYPE, Character.class);
        PRIMITIVE_TO_WRAPPER.put(Short.TYPE, Short.class);
        PRIMITIVE_TO_WRAPPER.put(Integer.TYPE, Integer.class);
        PRIMITIVE_TO_WRAPPER.put(Long.TYPE, Long.class);
        PRIMITIVE_TO_WRAPPER.put(Double.TYPE, Double.class);
        PRIMITIVE_TO_WRAPPER.put(Float.TYPE, Float.class);
        // Void maps to itself, so the check in the loop below skips it and WRAPPER_TO_PRIMITIVE
        // ends with eight entries, not nine.
        PRIMITIVE_TO_WRAPPER.put(Void.TYPE, Void.TYPE);
        Iterator iterator = PRIMITIVE_TO_WRAPPER.keySet().iterator();

        while (iterator.hasNext()) {
            Class<?> primitiveClass = (Class) iterator.next();
            Class<?> wrapperClass = (Class) PRIMITIVE_TO_WRAPPER.get(primitiveClass);
            if (!primitiveClass.equals(wrapperClass)) {
                WRAPPER_TO_PRIMITIVE.put(wrapperClass, primitiveClass);
            }
        }

    }
}
