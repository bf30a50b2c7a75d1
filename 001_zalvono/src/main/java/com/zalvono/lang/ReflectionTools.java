package com.zalvono.lang;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReflectionTools {
  /**
   * @param type The class to inspect.
   * @return The public fields marked with {@link InternalDataColumn}, superclass fields first, each class in
   *     declaration order.
   */
  public static List<Field> internalDataColumns(Class<?> type) {
    List<Field> fields = new ArrayList<>();
    if (type.getSuperclass() != null) {
      fields.addAll(internalDataColumns(type.getSuperclass()));
    }
    for (Field field : type.getDeclaredFields()) {
      if (Modifier.isPublic(field.getModifiers()) && field.isAnnotationPresent(InternalDataColumn.class)) {
        fields.add(field);
      }
    }
    return fields;
  }
}
