// Stand-in for the install referrer library's state listener (0 ok, 1 unavailable, 2 not supported,
// 3 developer error, 4 permission error).
package core;

public interface ReferrerStateListener {
    void onResult(int responseCode);
}
