/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, reading
 * from a file descriptor, an InputStream or a ByteBuffer. Each public method wraps its source in a
 * small callback that runs one parser and then puts the source back at its starting position. A
 * shared loop calls that callback once per parser until one gives a known answer. All parsers
 * share one source, so the restore after every attempt, successful or failing, is what lets the
 * next parser read from the same place. A null stream or buffer returns -1 or UNKNOWN at once.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.BufferPool;

import stream.ReleasableInputStream;

import util.ByteBufferUtils;

public abstract class ImageHeaderParserUtils {
    /**
     * One type attempt against one parser; an implementation reads the source and must restore it
     * before returning.
     */
    private interface ImageTypeParser {
        ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Orientation counterpart; a result of -1 means this parser found nothing, so the loop tries
     * the next one.
     */
    private interface OrientationParser {
        int parseOrientation(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Each parser gets a new FileInputStream over a freshly rewound descriptor, so it never starts
     * at another parser's read position; the pool goes to both the stream wrapper and the parser.
     */
    public static int getOrientationFromFileDescriptor(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final BufferPool pool) throws IOException {
        return runOrientationParsers(list, new OrientationParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.OrientationParser
            public int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                ReleasableInputStream releasableInputStream = null;
                int orientation;
                try {
                    releasableInputStream = new ReleasableInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), pool);
                    orientation = imageHeaderParser.getOrientation(releasableInputStream, pool);
                } catch (Throwable throwable) {
                    if (releasableInputStream != null) {
                        releasableInputStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw throwable;
                }
                // The success path does the same cleanup, leaving the descriptor rewound for the
                // next parser or the caller.
                releasableInputStream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    public static int getOrientationFromStream(List<ImageHeaderParser> list, InputStream inputStream, BufferPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // A stream without mark support is replaced by a ReleasableInputStream over it, and every
        // parser then reads through that wrapper.
        if (!inputStream.markSupported()) {
            inputStream = new ReleasableInputStream(inputStream, pool);
        }
        // Mark up to 5 MB so the stream can be reset after each parser.
        inputStream.mark(5242880);
        // The mark sits at the stream's position on entry, so each reset returns there rather than
        // to the start of the underlying data.
        final InputStream is = inputStream;
        return runOrientationParsers(list, new OrientationParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.OrientationParser
            public int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(is, pool);
                } finally {
                    // Resetting in finally returns to the mark even when a parser throws; a parser
                    // that reads past the mark limit may make this reset fail.
                    is.reset();
                }
            }
        });
    }

    public static int getOrientationFromByteBuffer(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final BufferPool pool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return runOrientationParsers(list, new OrientationParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.OrientationParser
            public int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, pool);
                } finally {
                    // Rewinding in finally means a parser that throws still leaves the buffer
                    // ready for the next reader.
                    ByteBufferUtils.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Returns the first result that is not -1. For example, with parser results -1, 6 and 3 it
     * returns 6 and never calls the third parser. An empty list, or -1 from every parser, gives
     * -1, and an exception from any parser ends the search.
     */
    private static int runOrientationParsers(List<ImageHeaderParser> list, OrientationParser orientationParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parseOrientation = orientationParser.parseOrientation(list.get(i));
            if (parseOrientation != -1) {
                return parseOrientation;
            }
        }
        return -1;
    }

    /**
     * Uses the same per-parser descriptor handling as the orientation variant, except that getType
     * receives only the stream.
     */
    public static ImageHeaderParser.ImageType getTypeFromFileDescriptor(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final BufferPool pool) throws IOException {
        return runTypeParsers(list, new ImageTypeParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.ImageTypeParser
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException {
                ReleasableInputStream releasableInputStream = null;
                ImageHeaderParser.ImageType imageType;
                try {
                    releasableInputStream = new ReleasableInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), pool);
                    imageType = imageHeaderParser.getType(releasableInputStream);
                } catch (Throwable throwable) {
                    if (releasableInputStream != null) {
                        releasableInputStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw throwable;
                }
                releasableInputStream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return imageType;
            }
        });
    }

    /**
     * A null stream gives UNKNOWN without consulting any parser; otherwise the mark and reset
     * handling matches the orientation variant.
     */
    public static ImageHeaderParser.ImageType getTypeFromStream(List<ImageHeaderParser> list, InputStream inputStream, BufferPool pool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new ReleasableInputStream(inputStream, pool);
        }
        // Mark up to 5 MB so the stream can be reset after each parser.
        inputStream.mark(5242880);
        final InputStream is = inputStream;
        return runTypeParsers(list, new ImageTypeParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.ImageTypeParser
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(is);
                } finally {
                    is.reset();
                }
            }
        });
    }

    /**
     * Takes no pool, because the parser's getType receives only the buffer.
     */
    public static ImageHeaderParser.ImageType getTypeFromByteBuffer(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return runTypeParsers(list, new ImageTypeParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.ImageTypeParser
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferUtils.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Mirrors the orientation loop with UNKNOWN as the no-answer value. The first parser that
     * reports any other type wins, and an empty list yields UNKNOWN.
     */
    private static ImageHeaderParser.ImageType runTypeParsers(List<ImageHeaderParser> list, ImageTypeParser imageTypeParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parseImageType = imageTypeParser.parseImageType(list.get(i));
            if (parseImageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return parseImageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
