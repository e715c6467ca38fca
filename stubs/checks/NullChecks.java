// Stand-in for the Kotlin intrinsics null checks (also called as app.util.Checks), declarations only.
package checks;

public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static int mapCapacity(int size) {
        return size < 3 ? size + 1 : (int) (size / 0.75F + 1.0F);
    }
}
