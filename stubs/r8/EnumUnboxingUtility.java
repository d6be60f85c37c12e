// Stand-in for R8's enum-unboxing helper (compiler generated; not served here): the ordinal of an
// unboxed enum value.
package r8;

public final class EnumUnboxingUtility {
    public static int ordinal(int value) {
        return value;
    }
}
