// Stand-in for the datatransport ForcedSender, declarations only.
package sending;

import transport.EventTransport;

public final class EventForcer {
    public EventTransport transport;
}
