package scanner;

/**
 * Stand-in for the barcode scanner SDK's entry point (ML Kit's BarcodeScanning in the renamed form
 * the app uses).
 */
public final class AvailabilityClientFactory {

    private AvailabilityClientFactory() {
    }

    public static AvailabilityClient getClient(AvailabilityRequest request) {
        return new AvailabilityClient(request);
    }
}
