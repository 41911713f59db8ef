/*
 * Declares an empty final class with no fields or methods.
 */
package zenvotra.sdk.coresdk;

public final class BuilderModule {}
