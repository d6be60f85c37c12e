/*
 * Looks up Throwable.addSuppressed once, at class load, through reflection over the public
 * methods, leaving the field null when no matching method exists.
 */
package throwable;

import java.lang.reflect.Method;
import java.util.Objects;

public abstract class SuppressedAccess {
    // Throwable.addSuppressed(Throwable), or null when the platform lacks it
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method found = null;
        for (Method method : methods) {
            // A match needs this name and exactly one parameter of type Throwable. Objects.equals
            // treats the null singleType left by any other parameter count as a mismatch.
            if (Objects.equals(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                Object singleType = null;
                if (parameterTypes.length == 1) {
                    singleType = parameterTypes[0];
                }
                if (Objects.equals(singleType, Throwable.class)) {
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
    }
}
