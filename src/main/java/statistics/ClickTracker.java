package statistics;

/**
 * Builds the id a list item's click and exposure events carry: where the item stands (page,
 * type, position in its group, group id and position), where it came from and where it leads,
 * plus a free note, joined with "_", e.g. "category_1_2_15_0_omega_1234_[category15--0]".
 */
public final class ClickTracker {

    private ClickTracker() {
    }

    public static String buildId(String page, String type, int position, String groupId,
            int groupPosition, String source, String landingId, String note) {
        return page + "_" + type + "_" + position + "_" + groupId + "_" + groupPosition + "_"
                + source + "_" + landingId + "_" + note;
    }
}
