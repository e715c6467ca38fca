// Stand-in for androidx SynchronousResult marker, declarations only.
package app.results;

public interface ResultSource {
}
