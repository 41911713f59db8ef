/*
 * Contract pairing a batch size and a raw Map config, each with a setter and getter.
 */
package app.storage;

public interface ConfigStore {
    public void setBatchSize(int size);

    public int getBatchSize();

    public void setConfig(@org.jetbrains.annotations.NotNull java.util.Map config);

    @org.jetbrains.annotations.NotNull
    public java.util.Map getConfig();
}
