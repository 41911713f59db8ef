/* Part of the passport stand-in (see app.account.aidl.PassportApi). */
package passporterror;

/** The passport server refused the request (bad parameters or captcha). */
public class PassportRequestException extends Exception {
    public PassportRequestException(String message) {
        super(message);
    }
}
