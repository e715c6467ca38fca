// Stand-in for the androidx.work constraint listener, declarations only.
package listeners;

public interface StateListener {
    void onStateChanged(Object state);
}
