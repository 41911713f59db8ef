/*
 * Reports whether a TrafficSource carries no data: null counts as blank, and otherwise every text
 * field must be null or empty and the extras must be empty.
 */
package app.validation;

public abstract class ProfileChecks {
    public static final boolean isBlank(@org.jetbrains.annotations.Nullable TrafficSource trafficSource) {
        if (trafficSource != null) {
            CharSequence source = trafficSource.getSource();
            // Each nested check falls through to return false once a field has text; source ""
            // with medium "cpc" gives false without reading the later fields.
            if ((source == null || source.length() == 0)) {
                CharSequence medium = trafficSource.getMedium();
                if ((medium == null || medium.length() == 0)) {
                    CharSequence campaignName = trafficSource.getCampaignName();
                    if ((campaignName == null || campaignName.length() == 0)) {
                        CharSequence campaignId = trafficSource.getCampaignId();
                        if ((campaignId == null || campaignId.length() == 0)) {
                            CharSequence content = trafficSource.getContent();
                            if ((content == null || content.length() == 0)) {
                                CharSequence term = trafficSource.getTerm();
                                // getExtras is read only after all six text fields proved null or
                                // empty.
                                if ((term == null || term.length() == 0) && trafficSource.getExtras().isEmpty()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }
}
