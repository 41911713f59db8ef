/*
 * Parses lenient JSON text (single quotes, unquoted keys) into a BridgeConfig through the
 * companion's parse and then parseConfig. The config is then checked for which feature and action
 * pairs it allows, for its serialized form, and for how SignatureVerifier judges its timestamp and
 * signature. A config without a signature must fail with a BridgeException whose message carries
 * 201.
 */
package app.hybrid.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HybridConfigParserTest {

    /**
     * Two steps: parse reads the text, and parseConfig turns it into the config that the tests
     * query.
     */
    private static BridgeConfig parse(String json) {
        return HybridConfigParser.Companion.parse(json).parseConfig();
    }

    @Test
    public void parsedConfigAllowsOnlyListedActionsAndSerializesSorted() {
        BridgeConfig config = parse("{signature:'s',timestamp:5,vendor:'mi',content:'in',"
                + "features:[{name:'Pay',actions:['pay','checkPay']},{name:'Account',actions:['getUserInfo']}],"
                + "permissions:[{origin:'https://www.mi.com',subdomains:true}]}");

        assertTrue(config.isAllowed("Account", "getUserInfo"));
        assertFalse(config.isAllowed("Account", "logout"));
        assertFalse(config.isAllowed("Scan", "scanCode"));
        // The serialized form leaves out signature and content. It sorts features by name, so
        // Account comes before Pay, and actions by name, so checkPay comes before pay. Names and
        // origins are in double quotes, while actions are unquoted.
        assertEquals("{timestamp:5,vendor:\"mi\","
                        + "features:[{name:\"Account\",actions:[getUserInfo]},{name:\"Pay\",actions:[checkPay,pay]}],"
                        + "permissions:[{origin:\"https://www.mi.com\",subdomains:true}]}",
                ConfigSerializer.INSTANCE.serialize(config));
    }

    @Test
    public void wildcardsGrantOnlyWhenAlone() {
        // A wildcard feature whose only action is a wildcard allows any feature and any action.
        assertTrue(parse("{signature:'',timestamp:0,vendor:'',features:[{name:'*',actions:['*']}]}")
                .isAllowed("Pay", "pay"));

        BridgeConfig mixed = parse("{signature:'',timestamp:0,vendor:'',"
                + "features:[{name:'*',actions:['*']},{name:'Data',actions:['*','getLocation']}]}");
        // Once another feature is listed next to the wildcard feature, the wildcard no longer
        // grants unlisted features such as Pay.
        assertFalse(mixed.isAllowed("Pay", "pay"));
        // "*" mixed with other actions only matches the literal "*".
        assertFalse(mixed.isAllowed("Data", "getDeviceId"));
        assertTrue(mixed.isAllowed("Data", "getLocation"));

        // A named feature whose only action is "*" allows any action of that feature.
        assertTrue(parse("{signature:'',timestamp:0,vendor:'',features:[{name:'Data',actions:['*']}]}")
                .isAllowed("Data", "anything"));
    }

    @Test
    public void configWithoutSignatureIsRejectedAsCode201() {
        try {
            // Has a timestamp and a vendor but no signature.
            parse("{timestamp:1,vendor:'mi'}");
            fail("a config without signature must not parse");
        } catch (Exception e) {
            assertTrue(e instanceof BridgeException);
            // The exception's message is also passed as the assertion message, so a failure shows
            // it.
            assertTrue(e.getMessage(), e.getMessage().contains("201"));
        }
    }

    @Test
    public void verifierExpiresPastTimestampsAndRejectsForgedSignatures() {
        // A timestamp of 1000 lies long in the past, so the verifier sees it as expired, and the
        // forged signature is not valid.
        BridgeConfig past = parse("{signature:'forged',timestamp:1000,vendor:'mi'}");
        SignatureVerifier verifier = new SignatureVerifier(past);
        assertTrue(verifier.isExpired());
        assertFalse(verifier.isValid());

        // A timestamp of 0 is not reported as expired, unlike 1000.
        assertFalse(new SignatureVerifier(parse("{signature:'x',timestamp:0,vendor:'mi'}")).isExpired());
        // A null config is never valid.
        assertFalse(new SignatureVerifier(null).isValid());
    }
}
