package gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifDecoder {

    // Generic status codes returned by read()
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private final GifDecoder self = this;

    // Header, graphic control, image descriptor blocks
    private ScreenHeader header;
    private GraphicControl graphicControl;
    private ImageDescriptor imageDescriptor;

    // Full image's dimensions
    protected int width;
    protected int height;
    private int reqWidth;
    private int reqHeight;

    // Gif frame objects
    protected ArrayList frames;
    protected Bitmap frameBitmap;
    protected Bitmap previousBitmap;
    protected int frameCount;

    // Frame's disposal method
    protected int disposalMethod = 0; // 0 as default
    protected int previousDisposalMethod = 0;

    // Frame's delay time
    protected int frameDelay = 0; // 0 as default

    // Status of the last read
    protected int status;

    // Private instance variables
    private int position = 0;

    // Constructor
    public GifDecoder() {}


    // Decodes frame image
    private Bitmap decodeFrame(){

        // Create output bytes
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // Each frame is rebuilt as a standalone GIF (screen header with global table, optional
        // control block, descriptor with image data, trailer 0x3B) so BitmapFactory can decode it
        // alone. Returns null if writing the bytes fails.
        try {

            // Append header
            bytes.write(self.header.data);

            // If image's dimension differs from the frame's dimension
            if(self.graphicControl != null){
                // The nested ifs have no braces, so the transparency flag is set only when the
                // frame's size differs from the screen's and the flag is still clear. The control
                // block itself is appended whenever one has been read.
                if(
                        self.width != self.imageDescriptor.getWidth()
                     || self.height != self.imageDescriptor.getHeight()
                )

                // If there are no previous transparent control header
                if(self.graphicControl.hasTransparency() == 0)

                    // Set the current transparent control header to an array of data
                    self.graphicControl.setTransparent();

                // Append graphic control block
                bytes.write(self.graphicControl.data);
            }

            // Append current frame
            bytes.write(self.imageDescriptor.data);

            // Appen Trailer
            bytes.write(Integer.parseInt("3B", 16)); // 59

            // Write to output stream
            bytes.flush();

            // define options for decoding a bitmap image
            BitmapFactory.Options options = new BitmapFactory.Options();

            // set mutable
            options.inMutable = true;

            // set argb 8888
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // Example: a 400x300 screen with a 100x100 request gives max(4, 3) = 4, and a ratio of
            // 7 rounds down to 4. A request larger than the screen makes the integer ratio 0, and
            // the sample size then falls back to 1.
            int scaleFactor = 1;

            if(self.reqWidth > 0 && self.reqHeight > 0){

                int width = self.width;
                int height = self.height;

                // Determine how much to scale down the image
                scaleFactor = Math.max(width / self.reqWidth, height / self.reqHeight);

                // Round the scale factor down to a power of two
                if(scaleFactor > 1) {
                    int tempScaleFactor = 1;
                    while(tempScaleFactor * 2 <= scaleFactor) {
                        tempScaleFactor *= 2;
                    }
                    scaleFactor = tempScaleFactor;
                }
            }

            // Set options inSampleSize
            options.inSampleSize = scaleFactor > 0 ? scaleFactor : 1;

            byte[] bitmapBytes = bytes.toByteArray();

            BufferedInputStream bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(bitmapBytes));

            Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options);

            // Drawing the previous frame first and the new one on top at 0,0 lets transparent
            // pixels of the new frame show the earlier picture.
            if(bitmap != null){

                // If previous frame is not exists return this bitmap
                if(self.previousBitmap == null)
                    return bitmap;

                // Create a new empty bitmap with the requested size, or the decoded size if none was requested
                int outWidth = self.reqWidth > 0 ? self.reqWidth : bitmap.getWidth();
                int outHeight = self.reqHeight > 0 ? self.reqHeight : bitmap.getHeight();
                // Each requested side replaces the decoded one independently. A canvas larger than
                // the drawn bitmaps keeps the extra area transparent.
                Bitmap finalFrame = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

                // Set the bitmap into canvas
                Canvas canvas = new Canvas(finalFrame);

                // Draw previous frame into canvas
                canvas.drawBitmap(self.previousBitmap, 0, 0, null);

                // Draw the provided bitmap into canvas
                canvas.drawBitmap(bitmap, 0, 0, null);

                return finalFrame;
            }else{

                // Return previous frame
                if(self.previousBitmap != null)
                    return self.previousBitmap;

                // A failed decode reuses the previous frame, so only a failed first frame yields
                // null.
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                bytes.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after an IOException while assembling the bytes.
        return null;
    }

    /**
     * Returns the first image read.
     */
    public Bitmap getBitmap() {
        return getFrame(0);
    }


    /**
     * Gets the image contents of frame n.
     *
     * @return Bitmap representation of frame, or null if no frames were read.
     */
    public Bitmap getFrame(int n) {
        if (self.frameCount <= 0) {
            return null;
        }
        // Indices wrap, so n equal to frameCount returns frame 0. A negative n stays negative
        // after %, and get throws.
        n = n % self.frameCount;
        return ((Frame)self.frames.get(n)).bitmap;
    }


    /**
     * Reads GIF image from stream
     *
     * @param inStream containing GIF file.
     * @return read status code (0 = no errors)
     */
    public int read(InputStream inStream) throws IOException {

        // reset decoder
        reset();

        // read inputs
        if (inStream != null) {

            // allocate inputs in bytes array
            byte[] bytes = GifUtils.readAll(inStream);

            try {

                // create and initialize header data
                self.header = self.new ScreenHeader(bytes, self.position);

                // position now points at the first block after the header and global color table.
                self.position += self.header.size;

                self.width = self.header.getWidth();
                self.height = self.header.getHeight();

                // if signature is not 'GIF' return as a format error
                if(self.header.getSignature().equals("GIF") == false)
                    return STATUS_FORMAT_ERROR;

                // The loop stops only at a trailer byte. Data without one runs past the end, and
                // the index exception is rethrown below as IOException.
                while (bytes[self.position] != Integer.parseInt("3B", 16)) { // not equal to trailer

                    if (bytes[self.position] == Integer.parseInt("2C", 16)) { // image separator

                        // create and initialize image data
                        self.imageDescriptor = self.new ImageDescriptor(bytes, self.position);

                        self.position += self.imageDescriptor.size;

                        self.frameCount++; // increase frame count


                        // --- START WRITE ---

                        // get previous frame for this frame before
                        // they were discarded
                        if (self.previousDisposalMethod > 0) {

                            if (self.previousDisposalMethod == 3) {
                                // use image before last

                                if ((self.frameCount - 2) > 0) {
                                    // Here frames holds frameCount - 1 entries, since the current
                                    // frame is not added yet. Index frameCount - 3 is therefore
                                    // the frame stored before the last one, and with fewer than
                                    // three frames there is none.
                                    previousBitmap = getFrame(self.frameCount - 3);
                                } else {
                                    previousBitmap = null;
                                }
                            }
                        }

                        // allocate frame as bitmap
                        self.frameBitmap = decodeFrame();

                        self.frames.add(new Frame(self.frameBitmap, self.frameDelay)); // add frame

                        // This must follow the add, because it hands the just-decoded bitmap to
                        // the next decodeFrame call as the background to draw over.
                        self.advance(); // next frame

                        // --- DONE WRITE ---

                    } else if (bytes[self.position] == Integer.parseInt("21", 16)) { // extension
                        // The cast is needed because Java bytes are signed. 0xF9 reads as -7, and
                        // comparing it with the int 249 would never match.
                        if (bytes[self.position + 1] == (byte) Integer.parseInt("F9", 16)) { // graphic control extension

                            // graphic control header block
                            self.graphicControl = self.new GraphicControl(bytes, self.position);

                            self.position += self.graphicControl.size;

                            self.disposalMethod = self.graphicControl.getDisposalMethod();

                            // Unspecified disposal (0) is stored as 1, so after any control block
                            // the previous-disposal check sees a value above zero.
                            if(self.disposalMethod == 0){
                                self.disposalMethod = 1;
                            }

                            // set delay to miliseconds
                            self.frameDelay = self.graphicControl.getDelay() * 10;

                            // don't do anything with user input and transparency code
                        } else if (bytes[self.position + 1] == (byte) Integer.parseInt("FF", 16)) { // application extension

                            // application extension header block
                            ApplicationExtension applicationExtension = self.new ApplicationExtension(bytes, self.position);

                            self.position += applicationExtension.size;

                        } else if (bytes[self.position + 1] == (byte) Integer.parseInt("FE", 16)) { // comment extension

                            // read and ignore comments
                            CommentExtension commentExtension = self.new CommentExtension(bytes, self.position);

                            self.position += commentExtension.size;

                        } else if (bytes[self.position + 1] == Integer.parseInt("01", 16)) { // plain text extension

                            // read and ignore plain text extension
                            PlainTextExtension plainTextExtension = self.new PlainTextExtension(bytes, self.position);

                            self.position += plainTextExtension.size;

                        } else {
                            throw new IOException();
                        }
                    } else {
                        throw new IOException();
                    }

                }

            } catch (IndexOutOfBoundsException e) {
                // a block reaches past the end of the data
                throw new IOException(e);
            }

        } else {
            status = STATUS_OPEN_ERROR;
        }

        // This is STATUS_OK unless the stream was null. A bad signature returns
        // STATUS_FORMAT_ERROR directly without storing it in status.
        return self.status;
    }


    /**
     * Keeps the current frame state as the previous one and
     * gets ready for the next frame.
     */
    protected void advance() {
        // graphicControl is not cleared here, so a following frame without its own control block
        // is decoded with the last one read.
        self.previousDisposalMethod = self.disposalMethod;
        self.previousBitmap = self.frameBitmap;

        self.disposalMethod = 0;
        self.frameDelay = 0;
    }


    /**
     * Resets all inputs from last image.
     */
    protected void reset() {

        self.status = STATUS_OK;

        self.frameCount = 0;
        self.frames = new ArrayList();
        self.position = 0;
        self.previousBitmap = null;
    }



    /**
     * Gif frame data.
     */
    private static class Frame {
        public Bitmap bitmap;
        public int delay;

        Frame(Bitmap bitmap, int delay) {
            this.bitmap = bitmap;
            this.delay = delay;
        }
    }

    /**
     * The header of gif file.
     */
    private class ScreenHeader {

        public byte[] data;
        public int size;

        ScreenHeader(byte[] bytes, int position){

            // Byte 10 is the packed field: 0x80 marks a global color table, and the low three bits
            // give its size.
            int global = (bytes[position + 10] & Integer.parseInt("80", 16)) != 0 ? 1 : 0;
            int globalSize = (bytes[position + 10] & Integer.parseInt("07", 16));

            this.size = 13;

            if(global != 0){
                // Signature, version and logical screen descriptor take 13 bytes. The low three
                // bits n give a table of 2^(n+1) RGB entries, so n = 7 gives 13 + 3 * 256 = 781
                // bytes.
                this.size = (int) (13 + (3 * Math.pow(2, globalSize + 1)));
            }

            byte[] headerBytes = new byte[this.size];

            System.arraycopy(bytes, position, headerBytes, 0, this.size);

            this.data = headerBytes;

        }

        /**
         * Gets signature of current data
         */
        public String getSignature(){
            // Only the first three bytes are compared. The version bytes 3-5 are not checked.
            return new String(this.data, 0, 3);
        }

        /**
         * Gets dimension of current data.
         */
        public int getWidth(){
            // Little-endian width at bytes 6-7, e.g. 0x90 0x01 gives 400.
            return (this.data[6] & 0xFF) + ((this.data[7] & 0xFF) << 8);
        }

        /**
         * Gets dimension of current data.
         */
        public int getHeight(){
            // Height at bytes 8-9, same byte order.
            return (this.data[8] & 0xFF) + ((this.data[9] & 0xFF) << 8);
        }
    }

    /**
     * The image descriptor of gif image body.
     */
    private class ImageDescriptor {

        public byte[] data;
        public int size;

        ImageDescriptor(byte[] bytes, int position){

            // Byte 9 is the packed field: 0x80 marks a local color table, and the low three bits
            // give its size.
            int local = (bytes[position + 9] & Integer.parseInt("80", 16)) != 0 ? 1 : 0;
            int localSize = (bytes[position + 9] & Integer.parseInt("07", 16));

            this.size = 10;

            if(local != 0){
                // The local color table follows the same rule after the 10-byte descriptor, e.g. n
                // = 1 gives 10 + 3 * 4 = 22.
                this.size = (int) (10 + (3 * Math.pow(2, localSize + 1)));
            }

            // The byte right after the descriptor and its local color table is the LZW minimum
            // code size, and the next one is the first sub-block length. Example with no local
            // table and one 5-byte sub-block: 10 + 2 + 5 + 1 = 18 bytes, the last being the zero
            // terminator.
            int blockSize = ((int) bytes[this.size + position + 1] & 0xFF);

            // plus index of 'Image Descriptor', 'Total Block Size', 'LZW Minimum Code Size', 'Block Terminator'
            this.size += 2;

            while (blockSize != 0) {

                this.size += blockSize;

                blockSize = ((int) bytes[position + this.size] & 0xFF);

                // plus index of 'Total Block Size'
                this.size += 1;
            }

            byte[] imageDescriptorBytes = new byte[this.size];

            System.arraycopy(bytes, position, imageDescriptorBytes, 0, this.size);

            this.data = imageDescriptorBytes;
        }

        /**
         * Gets dimension of current data.
         */
        public int getWidth(){
            // The separator is at 0 and left and top take bytes 1-4, so width is bytes 5-6,
            // little-endian.
            return (this.data[5] & 0xFF) + ((this.data[6] & 0xFF) << 8);
        }

        /**
         * Gets dimension of current data.
         */
        public int getHeight(){
            return (this.data[7] & 0xFF) + ((this.data[8] & 0xFF) << 8);
        }
    }

    /**
     * The image's graphic control extension header block of gif file.
     */
    private class GraphicControl {

        public byte[] data;
        /**
         * 8 bytes: 0x21, 0xF9, block size 4, packed field, two delay bytes, transparent index and
         * a zero terminator.
         */
        public int size = 8;

        GraphicControl(byte[] bytes, int position){

            byte[] controlBytes = new byte[this.size];

            System.arraycopy(bytes, position, controlBytes, 0, this.size);

            this.data = controlBytes;
        }

        /**
         * Gets delay code of current data.
         */
        public int getDelay(){
            // The delay is little-endian in hundredths of a second. read multiplies it by 10, so 5
            // becomes 50 ms.
            return (this.data[4] & 0xFF) + ((this.data[5] & 0xFF) << 8);
        }

        /**
         * Gets disposal method code of current data.
         */
        public int getDisposalMethod(){
            // Disposal is bits 2-4 of the packed field, giving values 0-7.
            return (this.data[3] & 0x1c) >> 2;
        }

        /**
         * Gets reserved code of current data.
         */
        public int getReserved(){
            return (this.data[3] & Integer.parseInt("E0", 16)) >> 5;
        }

        /**
         * Checks if current data has transparency code.
         */
        public int hasTransparency(){
            // Low bit of the packed field, so the result is 0 or 1.
            return this.data[3] & Integer.parseInt("01", 16);
        }

        /**
         * Gets user input code of current data.
         */
        public int getUserInput(){
            return (this.data[3] & Integer.parseInt("02", 16)) >> 1;
        }

        /**
         * Set's up transparency code of current data.
         */
        public void setTransparent(){

            int newFlag = (getReserved() << 5) | (getDisposalMethod() << 2) | (getUserInput() << 1) | 1;

            String hex = GifUtils.toHexPadded(newFlag, 2);

            this.data[3] = (byte) Integer.parseInt(hex, 16);
        }
    }

    /**
     * The image's application extension header block.
     */
    private class ApplicationExtension {

        public byte[] data;
        /**
         * 14 bytes: 0x21, 0xFF, the block size byte and an 11-byte identifier. The byte after them
         * starts the sub-blocks.
         */
        public int size = 14;

        ApplicationExtension(byte[] bytes, int position){

            // Each length byte is followed by that many data bytes. A zero length ends the chain
            // and is counted in size.
            int blockSize = ((int) bytes[this.size + position] & 0xFF);

            this.size += 1;

            // read application extension data for each block size and add to next block size index
            while (blockSize != 0) {

                // plus current block size
                this.size += blockSize;

                // get next block size
                blockSize = ((int) bytes[position + this.size] & 0xFF);

                // plus next block index
                this.size += 1;
            }

            byte[] applicationBytes = new byte[this.size];

            System.arraycopy(bytes, position, applicationBytes, 0, this.size);

            this.data = applicationBytes;
        }
    }

    /**
     * The image's comment extension header block.
     */
    private class CommentExtension {

        public byte[] data;
        /**
         * Only the two-byte introducer precedes the sub-blocks.
         */
        public int size = 2;

        CommentExtension(byte[] bytes, int position){

            int blockSize = (int) bytes[this.size + position] & 0xFF;

            this.size += 1;

            // read comment data for each block size and add to next block size index
            while (blockSize != 0) {

                this.size += blockSize;

                blockSize = ((int) bytes[position + this.size] & 0xFF);

                this.size += 1;
            }

            byte[] commentBytes = new byte[this.size];

            System.arraycopy(bytes, position, commentBytes, 0, this.size);

            this.data = commentBytes;
        }
    }

    /**
     * The image's plain text extension header block.
     */
    private class PlainTextExtension {

        public byte[] data;
        /**
         * 15 bytes: 0x21, 0x01, the block size byte and a 12-byte text header, before the
         * sub-blocks.
         */
        public int size = 15;

        PlainTextExtension(byte[] bytes, int position){

            int blockSize = (int) bytes[this.size + position] & 0xFF;

            this.size += 1;

            // read plain text data for each block size and add to next block size index
            while (blockSize != 0) {

                this.size += blockSize;

                blockSize = ((int) bytes[position + this.size] & 0xFF);

                this.size += 1;
            }

            byte[] plainTextBytes = new byte[this.size];

            System.arraycopy(bytes, position, plainTextBytes, 0, this.size);

            this.data = plainTextBytes;
        }
    }
}
