package com.zalvono.mybatis;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.zalvono.lang.ReflectionTools;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes an object's data map and internal data columns to and from a single JSON column.
 */
public class JSONColumnService {
  /**
   * This static field is set only when the injector performs static injection for this class.
   */
  @Inject
  @Named("DatabaseObjectMapper")
  public static ObjectMapper objectMapper;

  /**
   * @param object An object with a public "data" map field.
   * @return A serialized String of the object for insertion into the database.
   */
  public static String getDataToDatabase(Object object) throws IllegalAccessException, NoSuchFieldException, JsonProcessingException {
    // The object must expose a public field named "data" that holds a Map. Otherwise getField
    // throws NoSuchFieldException, or the cast fails.
    @SuppressWarnings("unchecked")
    Map<String, Object> fromInstance = (Map<String, Object>) object.getClass().getField("data").get(object);
    // Insertion order is kept, so "data" is written first and the internal columns follow in the
    // order ReflectionTools returns them.
    Map<String, Object> forDatabase = new LinkedHashMap<>();

    // The object's data map is stored under the "data" key
    forDatabase.put("data", fromInstance);

    List<Field> fields = ReflectionTools.internalDataColumns(object.getClass());
    for (Field field : fields) {
      Object value = field.get(object);
      forDatabase.put(field.getName(), value);
    }

    return objectMapper.writeValueAsString(forDatabase);
  }

  /**
   * @param object The final object to populate
   * @param source The serialized string source from the database
   */
  @SuppressWarnings("unchecked")
  public static void setDataFromDatabase(Object object, String source) throws NoSuchFieldException, IllegalAccessException, IOException {
    // The JSON is read into a separate instance of the same class, and its values are then copied
    // onto the given object.
    Object result = objectMapper.readerFor(object.getClass()).readValue(source);

    List<Field> fields = ReflectionTools.internalDataColumns(object.getClass());
    for (Field field : fields) {
      // A final Map or Collection keeps its existing entries, and the values from the database are
      // added to it. Final fields of any other type are left unchanged.
      if ((field.getModifiers() & Modifier.FINAL) == Modifier.FINAL) {
        // Final fields can't be reassigned, so merge into the existing instance
        if (Map.class.isAssignableFrom(field.getType())) {
          Map<Object, Object> sourceMap = (Map<Object, Object>) result.getClass().getField(field.getName()).get(result);
          Map<Object, Object> targetMap = (Map<Object, Object>) field.get(object);
          targetMap.putAll(sourceMap);
        } else if (Collection.class.isAssignableFrom(field.getType())) {
          Collection<Object> sourceCollection = (Collection<Object>) result.getClass().getField(field.getName()).get(result);
          Collection<Object> targetCollection = (Collection<Object>) field.get(object);
          targetCollection.addAll(sourceCollection);
        }
      } else {
        // For everything else, just set them to the new value
        field.set(object, result.getClass().getField(field.getName()).get(result));
      }
    }

    // Replace the contents of the data map
    Map<String, Object> fromInstance = (Map<String, Object>) object.getClass().getField("data").get(object);
    // The same map instance is kept. Keys that are missing from the stored data are removed, not
    // merged.
    fromInstance.clear();
    fromInstance.putAll((Map<String, Object>) result.getClass().getField("data").get(result));
  }
}
