/*
 * Provides the SIM operator code for one subscription through the MccMncFetcher interface. The
 * first parameter is read as a subscription id, and an empty result is reported as an exception.
 */
package telephony;

import android.content.Context;
import android.text.TextUtils;

import mccmnc.MccMncException;
import mccmnc.MccMncFetcher;

/**
 * 获取mccmnc信息接口实现类
 */
public class MccMncProvider implements MccMncFetcher {
    @Override
    public String getMccMnc(final Context context,
                            final String... params) throws MccMncException {
        if (params == null || params.length == 0) {
            throw new MccMncException("error params: need sub id");
        }

        int subId;
        try {
            // Only the first parameter is read and any further ones are ignored. A non-numeric
            // value such as "abc" is wrapped in MccMncException.
            subId = Integer.parseInt(params[0]);
        } catch (NumberFormatException e) {
            throw new MccMncException(e);
        }
        String result = SimOperatorUtil.getSimOperator2(context, subId);
        if (TextUtils.isEmpty(result)) {
            throw new MccMncException("get a invalid mccmnc");
        }
        return result;
    }

}
