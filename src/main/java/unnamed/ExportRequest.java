/*
 * Immutable bundle for one export: content, fileName and mimeType describe what is written, and
 * result is the MethodResult that answers that call.
 */
package unnamed;

/**
 * One saveDownload call: the bytes, the cleaned file name, the MIME type and the result to answer.
 */
public final class ExportRequest {
    public final byte[] content;
    public final String fileName;
    public final String mimeType;
    public final MethodResult result;

    public ExportRequest(byte[] content, String fileName, String mimeType, MethodResult result) {
        this.content = content;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.result = result;
    }
}
