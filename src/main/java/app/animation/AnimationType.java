/*
 * Five named animation kinds, plain constants with no behavior of their own.
 */
package app.animation;

public enum AnimationType {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
