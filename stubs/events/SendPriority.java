// Stand-in for the datatransport Priority, declarations only.
package events;

public enum SendPriority {
    HIGHEST
}
