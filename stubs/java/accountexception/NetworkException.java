/* Part of the maker's account SDK stand-in (see accountapi.AccountService). */
package accountexception;

/** The call did not reach the server. */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
