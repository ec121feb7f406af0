/*
 * Part of the Firebase Realtime Database stand-in, its object mapper. convertToPlainJavaTypes: a bean, map or value
 * into its plain stored form (beans by their getters, is-getters and public fields; whole numbers as Long; null
 * entries dropped). convertToCustomClass: a plain value into the given class (beans by their setters and public
 * fields; int.class gives an Integer).
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;


class CustomClassMapper {

    /** The plain form of a value: null, String, Boolean, Long, Double or a TreeMap of plain values. */
    static Object convertToPlainJavaTypes(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 0x1p63 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putPlain(map, String.valueOf(entry.getKey()), entry.getValue());
            }
            return map;
        }
        // Lists and arrays are refused here; the library stores a List as an ordered list and
        // refuses only arrays.
        if (value.getClass().isArray() || value instanceof Iterable) {
            throw new DatabaseException("Lists are not supported by this stand-in: " + value.getClass().getName());
        }
        // Annotations such as Exclude or PropertyName are ignored here, unlike the library, which
        // honours them when picking properties.
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (Modifier.isStatic(getter.getModifiers()) || getter.getParameterCount() != 0 || name.equals("getClass")) {
                continue;
            }
            boolean is = name.startsWith("is") && name.length() > 2
                    && (getter.getReturnType() == boolean.class || getter.getReturnType() == Boolean.class);
            if (is || name.startsWith("get") && name.length() > 3) {
                putPlain(map, decapitalize(name.substring(is ? 2 : 3)), invoke(getter, value));
            }
        }
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                putPlain(map, field.getName(), get(field, value));
            }
        }
        return map;
    }

    private static void putPlain(Map<String, Object> map, String key, Object value) {
        Object plain = convertToPlainJavaTypes(value);
        if (plain != null && !(plain instanceof Map && ((Map<?, ?>) plain).isEmpty())) {
            map.put(key, plain);
        }
    }

    /** A plain value as the given class; null when there is no value. */
    @SuppressWarnings("unchecked")
    static <T> T convertToCustomClass(Object value, Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            // An out-of-range number wraps silently here, while the library throws for a value
            // outside the int range.
            return number(value, type).intValue();
        }
        if (type == long.class || type == Long.class) {
            return number(value, type).longValue();
        }
        if (type == double.class || type == Double.class) {
            return number(value, type).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return number(value, type).floatValue();
        }
        if (type == boolean.class) {
            return convert(value, Boolean.class);
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (!(value instanceof Map) || type.isPrimitive() || type == String.class || type == Boolean.class) {
            throw new DatabaseException("Can't convert a value of type " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                set(bean, (String) entry.getKey(), entry.getValue());
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't make a " + type.getName() + ": " + e);
        }
    }

    private static Number number(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            throw new DatabaseException("Can't convert a value of type " + value.getClass().getName() + " to " + type.getName());
        }
        return (Number) value;
    }

    private static void set(Object bean, String key, Object value) throws ReflectiveOperationException {
        String setterName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method setter : bean.getClass().getMethods()) {
            if (setter.getName().equals(setterName) && setter.getParameterCount() == 1
                    && !Modifier.isStatic(setter.getModifiers())) {
                setter.invoke(bean, convert(value, setter.getParameterTypes()[0]));
                return;
            }
        }
        // A key with no setter or public field is dropped silently here; the library skips it too
        // but logs a warning.
        for (Field field : bean.getClass().getFields()) {
            if (field.getName().equals(key) && !Modifier.isStatic(field.getModifiers())) {
                field.set(bean, convert(value, field.getType()));
                return;
            }
        }
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static Object invoke(Method getter, Object bean) {
        try {
            return getter.invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't read " + getter.getName() + " of " + bean.getClass().getName() + ": " + e);
        }
    }

    private static Object get(Field field, Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Can't read " + field.getName() + " of " + bean.getClass().getName() + ": " + e);
        }
    }
}
