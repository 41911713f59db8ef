package zenvotra.sdk.coresdk;

/**
 * Declares an empty marker interface that bounds ModelHandler's model type.
 */
public abstract interface ModelUpdate {}
