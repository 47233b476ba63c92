/*
 * Turns a JsonAdapter annotation into a usable adapter. It builds the annotated class through
 * Gson's ConstructorConstructor, then either uses the instance directly or asks it, as a factory,
 * for an adapter for the given type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

/**
 * Gives the adapter that a {@link JsonAdapter} annotation names: a TypeAdapter itself, or the one
 * that a TypeAdapterFactory makes for the type.
 */
public final class JsonAdapterAnnotationTypeAdapterFactory {
    public TypeAdapter<?> getTypeAdapter(ConstructorConstructor constructor, Gson gson, TypeToken<?> type, JsonAdapter annotation) {
        // A new instance of the annotation's class is built on every call. Nothing is cached.
        Object instance = constructor.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter<?> adapter;
        if (instance instanceof TypeAdapter) {
            adapter = (TypeAdapter<?>) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // A factory may return null for a type it does not handle, and that null is returned
            // without wrapping.
            adapter = ((TypeAdapterFactory) instance).create(gson, type);
        } else {
            throw new IllegalArgumentException("@JsonAdapter value must be a TypeAdapter or TypeAdapterFactory: " + instance.getClass().getName());
        }
        // When nullSafe is set, the adapter is wrapped so JSON nulls read and write as null
        // without ever reaching it.
        return adapter != null && annotation.nullSafe() ? adapter.nullSafe() : adapter;
    }
}
