/*
 * Static helpers for GIF loading. loadBitmap runs a file through a fresh GifDecoder and returns
 * its first frame, or null when reading throws an IOException. readAll drains any stream into one
 * byte array and closes it. toHexPadded formats a number as fixed-width upper-case hex.
 */
package gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class GifUtils {

    /**
     * Gif Utils
     */

    // Loads a bitmap from a gif file
    public static Bitmap loadBitmap(File file){

        GifDecoder gifDecoder = new GifDecoder();

        FileInputStream fileInputStream = null;

        try {

            // Start to read gif file
            fileInputStream = new FileInputStream(file);

            gifDecoder.read(fileInputStream);

           // This is null when no frame was decoded, for example when read returns a format-error
           // status instead of throwing.
           return gifDecoder.getBitmap();

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                // The null check covers the case where the FileInputStream constructor threw
                // before the stream was assigned.
                if(fileInputStream != null) fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    // Reads the inputstream and return all data
    public static byte[] readAll(InputStream inputStream) throws IOException {

        byte[] bytes = new byte[1024];

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        int length;

        // Only the first length bytes of the buffer are valid on each pass, since read may fill it
        // partly.
        while ((length = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, length);
        }

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputStream.toByteArray();
    }

    // Converts a value into an upper-case hexadecimal string, zero-padded or cut to the given length
    public static String toHexPadded(int number, int length){

        String hex = Integer.toHexString(number).toUpperCase();

        // For example, 10 with length 2 gives "0A", while 0x1FF keeps only its last two digits,
        // "FF".
        if(hex.length() < length){
            while(hex.length() < length){
                hex = "0" + hex;
            }
        }else if(hex.length() > length){
            hex = hex.substring(hex.length() - length);
        }

        return hex;
    }
}
