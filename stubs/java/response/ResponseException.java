/* Part of the passport stand-in (see app.account.aidl.PassportApi). */
package response;

/** The server's answer could not be read. */
public class ResponseException extends Exception {
    public ResponseException(String message) {
        super(message);
    }
}
