/* Part of the maker's account SDK stand-in (see accountapi.AccountService). */
package accountexception;

/** The server's answer could not be read. */
public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
