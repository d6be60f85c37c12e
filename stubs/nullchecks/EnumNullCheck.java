// Stand-in for a Kotlin library's null check of an enum passed as its ordinal (library internal; not
// served here): checkNotNull(ordinal, name) throws as Intrinsics does when the value is null (0).
package nullchecks;

public final class EnumNullCheck {
    public static void checkNotNull(int unboxedEnum, String parameterName) {
        if (unboxedEnum == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameterName);
        }
    }
}
