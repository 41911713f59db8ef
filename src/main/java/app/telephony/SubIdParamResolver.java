/*
 * ParamResolver that turns its first argument, a SIM slot index as text, into that slot's
 * subscription id string through SubIdResolver.
 */
package app.telephony;

import android.content.Context;
import android.telephony.SubscriptionManager;

import app.resolver.ParamResolver;
import app.resolver.ResolveException;

public class SubIdParamResolver implements ParamResolver {

    @Override
    public String resolve(Context context, String... strings) throws ResolveException {
        // Null or empty arguments fail at once; any arguments after the first are ignored.
        if (!(strings != null && strings.length != 0)) {
            throw new ResolveException("error params: need slot index");
        }
        int slotIndex;
        try {
            // Non-numeric input such as "a" becomes a ResolveException that wraps the parse error.
            slotIndex = Integer.parseInt(strings[0]);
        } catch (NumberFormatException e) {
            throw new ResolveException(e);
        }
        int subId = SubIdResolver.resolveSubId(context, slotIndex);
        // INVALID_SUBSCRIPTION_ID is -1, so every -1 returned by the resolver's strategies fails
        // here.
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            throw new ResolveException("get a invalid sub id");
        }
        return String.valueOf(subId);
    }

}
