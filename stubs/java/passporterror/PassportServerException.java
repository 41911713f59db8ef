/* Part of the passport stand-in (see app.account.aidl.PassportApi). */
package passporterror;

/** The passport server failed the request. */
public class PassportServerException extends Exception {
    public PassportServerException(String message) {
        super(message);
    }
}
