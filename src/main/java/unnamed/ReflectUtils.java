/*
 * Reflection helpers: shared empty argument and type arrays, stack-trace logging, and collecting
 * every interface a class implements, directly or inherited.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 反射工具类
 */
public class ReflectUtils {

    public static final Object[] EMPTY_ARGS = new Object[0];
    public static final Class<?>[] EMPTY_TYPES = new Class[0];
    public static void logThrowable(final Throwable throwable){
        if(throwable != null){
            throwable.printStackTrace();
        }
    }

    /**
     * Walks the class and each superclass, recursing into each newly added interface so that
     * superinterfaces are included; the add result stops repeats and endless recursion.
     */
    public static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfaceSet){
        for( ; cls != null; cls = cls.getSuperclass()){
            for(final Class<?> i : cls.getInterfaces()){
                if(interfaceSet.add(i)){
                    collectInterfaces(i, interfaceSet);
                }
            }
        }
    }

    public static List<Class<?>> getAllInterfaces(Class<?> cls){
        // A null class yields null, not an empty list; the LinkedHashSet keeps the list in
        // discovery order.
        if(cls == null) return null;
        final LinkedHashSet<Class<?>> allinterfaces = new LinkedHashSet<>();
        collectInterfaces(cls, allinterfaces);
        return new ArrayList<>(allinterfaces);
    }
}
