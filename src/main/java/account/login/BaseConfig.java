package account.login;

/** The base of the classes that hold the app's preference keys as constants. */
public abstract class BaseConfig {
}
