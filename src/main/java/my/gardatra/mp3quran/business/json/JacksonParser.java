/*
 * Wraps a single shared Jackson ObjectMapper behind a lazily created singleton, so that all JSON
 * writing, reading and conversion go through one mapper. getInstance must run before writeJson,
 * readJson or convertValue, because those methods use the static mapper field directly and only
 * getInstance and getObjectMapper create it.
 */
package my.gardatra.mp3quran.business.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JacksonParser {

    private static JacksonParser jackson;
    private static ObjectMapper mapper;

    private JacksonParser() {

    }

    public static JacksonParser getInstance() {
        if (jackson == null) {
            jackson = new JacksonParser();
        }
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        return jackson;
    }

    public ObjectMapper getObjectMapper() {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        return mapper;
    }

    public String writeJson(Object pObject) throws JsonProcessingException {
        return mapper.writeValueAsString(pObject);
    }

    /**
     * Jackson signals malformed JSON, or fields it cannot map to valueClass, by throwing an
     * IOException subtype.
     */
    public <T> T readJson(String jsonContent, Class<T> valueClass) throws IOException {
        return mapper.readValue(jsonContent, valueClass);
    }

    public <T> T convertValue(String jsonContent, Class<T> valueClass) throws IOException {
        return mapper.convertValue(jsonContent, valueClass);
    }

}
