// Stand-in for Gson's ReflectionHelper (library internal, not served here).
package reflection;

import java.lang.reflect.Constructor;

import access.AccessHelper;

public final class ReflectionUtil {
    public static AccessHelper accessHelper;

    public static String describe(Constructor constructor) {
        return String.valueOf(constructor);
    }
}
