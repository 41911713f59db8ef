/*
 * Two error policies, OnErrorDiscard and OnErrorRecover, with no behavior attached.
 */
package app.loglevel;

public enum ErrorPolicy {

    OnErrorDiscard,
    OnErrorRecover
}
