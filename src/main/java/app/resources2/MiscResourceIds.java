package app.resources2;

// Attribute resource id, named after its hex value.
public abstract class MiscResourceIds {
    /**
     * Decodes as package 0x7F, type 0x04, entry 0x04E6 (1254), so 2130706432 + 262144 + 1254 =
     * 2130969830.
     */
    public static int MISC_7F0404E6 = 2130969830;
}
