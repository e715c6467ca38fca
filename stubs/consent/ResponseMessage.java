// Stand-in (declaration) for the consent SDK's response message.
package consent;

public final class ResponseMessage {
    public final String id;
    public final String body;

    public ResponseMessage(String id, String body) {
        this.id = id;
        this.body = body;
    }
}
