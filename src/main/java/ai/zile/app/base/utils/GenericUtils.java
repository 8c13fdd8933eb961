package ai.zile.app.base.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the class given as a type argument to the generic superclass of an object.
 */
public class GenericUtils {

    /** The first type argument's class; Object.class when there is none. */
    public static Class<?> getGenericClass(Object owner) {
        return getGenericClass(owner, 0);
    }

    /**
     * The class of type argument {@code index}, found on the nearest generic superclass of the
     * owner's class; Object.class when there is none.
     */
    public static Class<?> getGenericClass(Object owner, int index) {
        Class<?> cls = owner.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length) {
                    Type arg = args[index];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
