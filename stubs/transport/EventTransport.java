// Stand-in for the datatransport TransportImpl, declarations only.
package transport;

public final class EventTransport {
    public SendContext sendContext;
}
