/*
 * Decodes a frame's luminance plane with ZXing on one shared background thread. The request's
 * format bit mask sets the ZXing formats to search, and a match is wrapped as a ScanResult.
 */
package scanner;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.barcode.TransformedBarcode;
import image.ScanImage;
import scan.ScanResult;

/**
 * Stand-in for the barcode scanner SDK's scanner (ML Kit's BarcodeScanner in the renamed form the
 * app uses; its on-device model can't be had here). It finds the codes of a camera frame with
 * ZXing, off the main thread, in the formats that the request asks for. As an optional module it
 * needs no feature installed.
 */
public final class AvailabilityClient implements OptionalModuleApi {

    private static final Executor DECODER = Executors.newSingleThreadExecutor();

    private static final Map<BarcodeFormat, Integer> FORMATS = new EnumMap<>(BarcodeFormat.class);

    static {
        FORMATS.put(BarcodeFormat.CODE_128, 1);
        FORMATS.put(BarcodeFormat.CODE_39, 2);
        FORMATS.put(BarcodeFormat.CODE_93, 4);
        FORMATS.put(BarcodeFormat.CODABAR, 8);
        FORMATS.put(BarcodeFormat.DATA_MATRIX, 16);
        FORMATS.put(BarcodeFormat.EAN_13, 32);
        FORMATS.put(BarcodeFormat.EAN_8, 64);
        FORMATS.put(BarcodeFormat.ITF, 128);
        FORMATS.put(BarcodeFormat.QR_CODE, 256);
        FORMATS.put(BarcodeFormat.UPC_A, 512);
        FORMATS.put(BarcodeFormat.UPC_E, 1024);
        FORMATS.put(BarcodeFormat.PDF_417, 2048);
        FORMATS.put(BarcodeFormat.AZTEC, 4096);
    }

    private final AvailabilityRequest request;

    AvailabilityClient(AvailabilityRequest request) {
        this.request = request;
    }

    @Override
    public Feature[] getOptionalFeatures() {
        return new Feature[0];
    }

    /** The codes found in the image; an image without a code gives an empty list. */
    public Task<List<TransformedBarcode>> process(ScanImage image) {
        return Tasks.call(DECODER, () -> decode(image));
    }

    /**
     * Empty body, so nothing is released here, unlike ML Kit's close, which frees the detector.
     */
    public void close() {
    }

    private List<TransformedBarcode> decode(ScanImage image) {
        EnumSet<BarcodeFormat> wanted = EnumSet.noneOf(BarcodeFormat.class);
        for (Map.Entry<BarcodeFormat, Integer> e : FORMATS.entrySet()) {
            if (request.getFormats() == 0 || (request.getFormats() & e.getValue()) != 0) {
                wanted.add(e.getKey());
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getLuminance(),
                image.getWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        try {
            // Gives at most one code per image, because decodeWithState returns a single result;
            // ML Kit's scanner returns every code it finds.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            List<TransformedBarcode> found = new ArrayList<>();
            found.add(new TransformedBarcode(new Found(result), null));
            return found;
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
    }

    /** One code that ZXing found. */
    private static final class Found implements ScanResult {
        private final Result result;

        Found(Result result) {
            this.result = result;
        }

        @Override
        public Rect getBoundingBox() {
            Point[] corners = getCornerPoints();
            if (corners.length == 0) {
                return null;
            }
            Rect box = new Rect(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
            for (Point p : corners) {
                box.union(p.x, p.y);
            }
            return box;
        }

        @Override
        public Point[] getCornerPoints() {
            ResultPoint[] points = result.getResultPoints();
            if (points == null) {
                return new Point[0];
            }
            Point[] corners = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                corners[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
            return corners;
        }

        @Override
        public String getContents() {
            return result.getText();
        }

        @Override
        public int getFormat() {
            Integer format = FORMATS.get(result.getBarcodeFormat());
            return format != null ? format : 0;
        }

        @Override
        public int getType() {
            String text = result.getText();
            // Only URL (8) or text (7) is reported here; ML Kit also tells apart types such as
            // email, phone, Wi-Fi and contact.
            return text != null && (text.startsWith("http://") || text.startsWith("https://")) ? 8 : 7;
        }
    }
}
