/*
 * Reads an entire asset file into a UTF-8 string, logging the error and returning null when the
 * asset cannot be opened or read.
 */
package my.gardatra.mp3quran.business.json;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {

    public static final String TAG = JsonFileReader.class.getSimpleName();
    private static final String CHARSET_NAME = "UTF-8";

    public static String loadJSONFromAsset(Context context, String sourceFileName) {
        String json;
        try {

            InputStream inputStream = context.getAssets().open(sourceFileName);

            // The buffer length comes from available(), the byte count the stream reports as
            // readable without blocking.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, CHARSET_NAME);

        } catch (IOException ex) {
            Log.e(TAG, "error at reading json file from assets", ex);
            return null;
        }

        return json;
    }

}
