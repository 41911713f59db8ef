/* Part of the maker's account SDK stand-in (see accountapi.AccountService). */
package accountexception;

/** The server failed the call (e.g. an expired session, 401). */
public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
