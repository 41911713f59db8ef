/*
 * Lists the three render kinds: NATIVE, RN and WEB.
 */
package app.render;

public enum RenderType {
    NATIVE, RN, WEB;
    private static final kotlin.enums.EnumEntries<RenderType> lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
