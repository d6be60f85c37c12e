// Stand-in for an R8-generated null check of an unboxed Kotlin enum (library internal, obfuscated
// name; not served here): n(ordinal, name) throws as Intrinsics does when the value is null (0).
package O1;

public final class a_2 {
    public static void n(int unboxedEnum, String parameterName) {
        if (unboxedEnum == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameterName);
        }
    }
}
