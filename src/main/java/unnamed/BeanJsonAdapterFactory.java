/*
 * Gson TypeAdapterFactory that converts objects to and from JSON by reflecting over their declared
 * fields. create builds a name-to-BoundField map through getBoundFields, which walks the class and
 * its superclasses, filters each field with the Excluder, resolves its generic type against the
 * concrete type, and picks a TypeAdapter from a @JsonAdapter annotation or from Gson.
 * FieldsAdapter reads by looking up each JSON property name in that map and writes by iterating
 * the map in insertion order. The per-field reading and writing is done by ReflectiveBoundField.
 */
package unnamed;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BeanJsonAdapterFactory implements TypeAdapterFactory {
    /**
     * Supplies the ObjectConstructor that creates the empty instance before fields are filled; it
     * is also passed to annotation adapters.
     */
    public final ConstructorConstructor constructor;
    public final FieldNamingStrategy namingPolicy;
    public final Excluder excluder;
    public final JsonAdapterAnnotationTypeAdapterFactory annotationAdapters;

    public BeanJsonAdapterFactory(ConstructorConstructor constructor, FieldNamingStrategy namingPolicy, Excluder excluder, JsonAdapterAnnotationTypeAdapterFactory annotationAdapters) {
        super();
        this.constructor = constructor;
        this.namingPolicy = namingPolicy;
        this.excluder = excluder;
        this.annotationAdapters = annotationAdapters;
    }

    /**
     * Despite its name, returns true when the field is kept for the given direction; serialize
     * picks the serialization rules (true) or the deserialization rules (false).
     */
    public boolean excludesField(Field field, boolean serialize) {
        return excludesField(field, serialize, this.excluder);
    }

    public static boolean excludesField(Field field, boolean serialize, Excluder excluder) {
        // A field is kept only if neither its declared type's class nor the field itself is
        // excluded.
        return !excluder.excludeClass(field.getType(), serialize) && !excluder.excludeField(field, serialize);
    }

    public final List<String> getFieldNames(Field field) {
        SerializedName annotation = field.getAnnotation(SerializedName.class);
        if (annotation == null) {
            return Collections.singletonList(namingPolicy.translateName(field));
        }
        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }
        List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
        fieldNames.add(serializedName);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();

        // Every reference type is assignable to Object, so only primitive raw types get null here,
        // leaving them to other factories.
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }

        ObjectConstructor<T> constructor = this.constructor.get(type);
        return new FieldsAdapter<T>(constructor, getBoundFields(context, type, raw));
    }

    public final BoundField createBoundField(final Gson context, final Field field, final String name, final TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());

        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter<?> mapped = null;
        if (annotation != null) {
            mapped = annotationAdapters.getTypeAdapter(constructor, context, fieldType, annotation);
        }
        // Records whether the adapter came from the annotation rather than from Gson's lookup; the
        // bound field receives this flag.
        final boolean jsonAdapterPresent = mapped != null;
        // Without an annotation adapter, Gson picks the adapter for the field's resolved type.
        if (mapped == null) mapped = context.getAdapter(fieldType);

        final TypeAdapter<?> typeAdapter = mapped;
        return new ReflectiveBoundField(this, name, serialize, deserialize, field, jsonAdapterPresent, typeAdapter, context, fieldType, isPrimitive);
    }

    public final Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<>();
        // Interfaces have no instance fields to bind, so they get an empty map: the adapter writes
        // {} and skips every property on read.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        // Walks up the hierarchy, subclass first, stopping at Object, so subclass fields enter the
        // map before superclass fields.
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = excludesField(field, true);
                boolean deserialize = excludesField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                // Required so private fields can be read and written reflectively.
                field.setAccessible(true);
                // Resolves type variables against the concrete type, e.g. a field of type T in
                // Box<T> seen through Box<String> resolves to String.
                Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Only the first name is used when writing; alternates are accepted on read
                    // only.
                    if (i != 0) {
                        serialize = false;
                    }

                    BoundField boundField = createBoundField(context, field, name, TypeToken.get(fieldType), serialize, deserialize);
                    // put returns any binding already stored under this name, whether from another
                    // field of this class or from a subclass field.
                    BoundField replaced = result.put(name, boundField);
                    // Remembers the first collision so the error names it; the exception comes
                    // after all of this field's names are placed.
                    if (previous == null) {
                        previous = replaced;
                    }
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.name);
                }
            }

            // Moves to the superclass, resolving its generic signature against the current type so
            // inherited fields typed by type variables still resolve.
            type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    /**
     * One JSON property bound to one Java field; serialized and deserialized say in which
     * directions the binding applies.
     */
    abstract static class BoundField {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        public abstract void readField(JsonReader reader, Object target) throws IllegalAccessException;

        public abstract void writeField(JsonWriter writer, Object source) throws IOException, IllegalAccessException;

        public abstract boolean isSerialized(Object value) throws IllegalAccessException;
    }

    public static final class FieldsAdapter<T> extends TypeAdapter<T> {
        public final ObjectConstructor<T> instanceCreator;
        /**
         * Insertion-ordered map from getBoundFields, so output lists subclass fields before
         * superclass fields.
         */
        public final Map<String, BoundField> boundFields;

        public FieldsAdapter(ObjectConstructor<T> instanceCreator, Map<String, BoundField> boundFields) {
            this.instanceCreator = instanceCreator;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // Construction comes after the null check, so a JSON null returns null without
            // creating an instance.
            T instance = instanceCreator.construct();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    BoundField field = boundFields.get(name);
                    // Unknown names and bindings not used for reading are skipped, so extra JSON
                    // properties are ignored rather than rejected.
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        field.readField(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors, such as a non-object where an object was expected, surface
                // as JsonSyntaxException.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                // getBoundFields made every field accessible, so an access failure here is treated
                // as impossible.
                throw new AssertionError(e);
            }

            in.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                for (BoundField field : boundFields.values()) {
                    // isSerialized decides for each value whether the property is emitted, so a
                    // field can be left out of one object's output.
                    if (field.isSerialized(value)) {
                        out.name(field.name);
                        field.writeField(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }

            out.endObject();
        }
    }
}
