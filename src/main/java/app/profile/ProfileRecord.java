/*
 * Abstract ProfileData subtype that keeps a name and an update time in protected fields and leaves
 * their accessors and the key to subclasses; isSynced defaults to false.
 */
package app.profile;

public abstract class ProfileRecord extends ProfileData{
    protected String name;
    protected long updatedAt;

    public abstract void setName(@org.jetbrains.annotations.NotNull java.lang.String p0);

    @org.jetbrains.annotations.NotNull
    public abstract java.lang.String getName();

    public abstract void setUpdatedAt(long p0);

    public abstract long getUpdatedAt();

    @org.jetbrains.annotations.NotNull
    public abstract java.lang.String getKey();

    public boolean isSynced() {
        return false;
    }
}
