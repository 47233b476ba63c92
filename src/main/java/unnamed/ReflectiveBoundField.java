/*
 * Binds one reflected Field to a TypeAdapter. readField decodes a value and assigns it, writeField
 * reads the field and encodes it, and isSerialized decides whether the field is written at all.
 * Nothing here calls setAccessible, so the field must already allow access, or get and set throw
 * IllegalAccessException.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Reads, writes and reports one field of an object through the field's TypeAdapter.
 */
public final class ReflectiveBoundField extends BeanJsonAdapterFactory.BoundField {
    public final Field field;
    public final boolean jsonAdapterPresent;
    public final TypeAdapter<Object> typeAdapter;
    public final boolean isPrimitive;

    @SuppressWarnings("unchecked")
    public ReflectiveBoundField(BeanJsonAdapterFactory factory, String name, boolean serialize, boolean deserialize, Field field,
                                boolean jsonAdapterPresent, TypeAdapter<?> typeAdapter, Gson context, TypeToken<?> fieldType, boolean isPrimitive) {
        super(name, serialize, deserialize);
        this.field = field;
        this.jsonAdapterPresent = jsonAdapterPresent;
        // An unchecked cast, so any value read from the field can be passed to write.
        this.typeAdapter = (TypeAdapter<Object>) typeAdapter;
        this.isPrimitive = isPrimitive;
    }

    @Override
    public void readField(JsonReader reader, Object target) throws IllegalAccessException {
        Object fieldValue;
        try {
            fieldValue = typeAdapter.read(reader);
        } catch (IOException e) {
            // I/O failures are rethrown as the unchecked JsonSyntaxException, so callers deal with
            // a single parse-error type.
            throw new JsonSyntaxException(e);
        }
        // A JSON null leaves a primitive field at its default.
        if (fieldValue != null || !isPrimitive) {
            field.set(target, fieldValue);
        }
    }

    @Override
    public void writeField(JsonWriter writer, Object source) throws IOException, IllegalAccessException {
        // The raw field value goes to the adapter, null included. Nothing here skips nulls.
        typeAdapter.write(writer, field.get(source));
    }

    /**
     * Writing needs both the inherited serialized flag and a value that is not the object itself.
     */
    @Override
    public boolean isSerialized(Object value) throws IllegalAccessException {
        // A field that holds its own object is not written, which would never end.
        return serialized && field.get(value) != value;
    }
}
