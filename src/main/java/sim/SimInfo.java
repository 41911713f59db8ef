/*
 * An immutable holder of four SIM identifier strings that can be exported as a Bundle, using keys
 * that match the field names.
 */
package sim;

import android.os.Bundle;

public class SimInfo {
    public final String iccid;
    public final String imsi;
    public final String mccmnc;
    public final String line1Number;

    public SimInfo(String iccid, String imsi, String mccmnc, String line1Number) {
        this.iccid = iccid;
        this.imsi = imsi;
        this.mccmnc = mccmnc;
        this.line1Number = line1Number;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Null fields are stored as null values under their keys.
        bundle.putString("iccid", iccid);
        bundle.putString("imsi", imsi);
        bundle.putString("mccmnc", mccmnc);
        bundle.putString("line1Number", line1Number);
        return bundle;
    }

    @Override
    public String toString() {
        // Builds a new Bundle on each call and prints that bundle's contents.
        return toBundle().toString();
    }
}
