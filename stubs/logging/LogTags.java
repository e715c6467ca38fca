// Stand-in for the datatransport Logging tag helper, declarations only.
package logging;

public final class LogTags {
    public static String tag(String name) {
        return name;
    }
}
