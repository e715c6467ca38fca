/*
 * An empty HashSet subclass that adds no members or behavior.
 */
package app.analytics;

import java.util.HashSet;

public final class ReservedSourceSet extends HashSet {
}
