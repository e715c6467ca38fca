// Stand-in for an ads SDK loader option, declarations only.
package options;

public final class LoaderOptions {
}
