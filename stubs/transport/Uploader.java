// Stand-in for the datatransport Uploader, declarations only.
package transport;

public interface Uploader {
    void upload(SendContext context, int attempt);
}
