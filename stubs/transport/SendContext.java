// Stand-in for the datatransport TransportContext, declarations only.
package transport;

import events.SendPriority;

public abstract class SendContext {
    public abstract SendContext withPriority(SendPriority priority);
}
