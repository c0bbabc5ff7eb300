/*
 * Parses a tafsir response by hand, keeping only the "tafasir" field and handing its contents to a
 * fresh Gson instance.
 */
package my.gardatra.mp3quran.data.api.tafasir

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 *
 * Required to parse the structure of the tafasir result
 */
class TafsirResponseContainerTypeAdapter : TypeAdapter<TafsirResponseContainer>() {

    override fun read(input: JsonReader): TafsirResponseContainer? {
        input.beginObject()
        var parts: TafsirResponseContainer? = null
        while (input.hasNext()) {
            // Any other key is skipped, so extra fields in the response do not break parsing; a
            // repeated "tafasir" key replaces the earlier result.
            when (input.nextName()) {
                "tafasir" -> parts =
                    TafsirResponseContainer(
                        Gson().fromJson(
                            input,
                            TafsirSuraResponse::class.java
                        )
                    )
                else -> input.skipValue()
            }
        }
        input.endObject()
        // Null when the object has no "tafasir" key, for example an empty {}.
        return parts
    }

    override fun write(out: JsonWriter?, value: TafsirResponseContainer?) {
        // Ignore
    }
}
