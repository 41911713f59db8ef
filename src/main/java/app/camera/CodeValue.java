package app.camera;

/**
 * A camera setting that is stored and restored by its integer code.
 */
public interface CodeValue {

    int getCode();
}
