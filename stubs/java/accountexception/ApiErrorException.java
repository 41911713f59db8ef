/* Part of the maker's account SDK stand-in (see accountapi.AccountService). */
package accountexception;

/** The server refused the call (an API error code). */
public class ApiErrorException extends Exception {
    public ApiErrorException(String message) {
        super(message);
    }
}
