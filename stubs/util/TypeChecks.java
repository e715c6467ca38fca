// Stand-in for the Kotlin type check helper, declarations only.
package util;

public final class TypeChecks {
    public static void verify(Object value) {
    }
}
