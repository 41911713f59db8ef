package scanner;

/**
 * Stand-in for the barcode scanner SDK's scanner options (ML Kit's BarcodeScannerOptions in the
 * renamed form the app uses): the code formats to look for; 0 means all.
 */
public final class AvailabilityRequest {

    private final int formats;

    private AvailabilityRequest(int formats) {
        this.formats = formats;
    }

    public int getFormats() {
        return formats;
    }

    public static final class Builder {
        private int formats;

        public Builder setFormats(int format, int... more) {
            formats = format;
            for (int f : more) {
                formats |= f;
            }
            return this;
        }

        public AvailabilityRequest build() {
            return new AvailabilityRequest(formats);
        }
    }
}
