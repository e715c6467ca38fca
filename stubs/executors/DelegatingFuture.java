// Stand-in for the Firebase DelegatingScheduledFuture, declarations only.
package executors;

import async.SettableResult;

public abstract class DelegatingFuture implements SettableResult {
}
