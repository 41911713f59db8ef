/*
 * Contract for instance state, an enabled flag and a token; setToken takes a non-null value but
 * getToken is nullable, so callers must handle a missing token.
 */
package app.session;

public interface SdkStateProvider {
    @org.jetbrains.annotations.NotNull
    public app.model.InstanceState getState();

    public void setToken(@org.jetbrains.annotations.NotNull java.lang.String token);

    @org.jetbrains.annotations.Nullable
    public java.lang.String getToken();

    public boolean isEnabled();
}
