// Stand-in for androidx.work StartStopToken, declarations only.
package work;

public final class WorkToken {
}
