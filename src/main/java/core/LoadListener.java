package core;

/** Hears whether a native library loaded. */
public interface LoadListener {
    void onSuccess();

    void onError(Throwable t);
}
