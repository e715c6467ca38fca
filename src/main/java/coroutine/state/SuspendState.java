/*
 * Three coroutine suspension states, declared as constants that carry no data.
 */
package coroutine.state;

public enum SuspendState {
   COROUTINE_SUSPENDED,
   UNDECIDED,
   RESUMED;
}
