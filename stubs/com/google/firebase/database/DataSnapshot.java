// Stand-in for Firebase Realtime Database (com.google.firebase.database.DataSnapshot): a copy of a node's value in
// the local tree. getValue(Class) turns a map node into a bean through its setters or fields, by name.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        return convert(value, type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> type) {
        if (value == null) return null;
        if (type == Object.class || type.isInstance(value) && !(value instanceof Map)) return (T) value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class || type == long.class) return (T) Long.valueOf(n.longValue());
            // intValue wraps longs out of int range, so 3000000000L gives -1294967296, where the
            // library throws.
            if (type == Integer.class || type == int.class) return (T) Integer.valueOf(n.intValue());
            if (type == Double.class || type == double.class) return (T) Double.valueOf(n.doubleValue());
            if (type == Float.class || type == float.class) return (T) Float.valueOf(n.floatValue());
        }
        // Any value becomes its text here, so 5L gives "5", where the library throws when a
        // non-string is read as String.
        if (type == String.class) return (T) String.valueOf(value);
        if (type == boolean.class && value instanceof Boolean) return (T) value;
        if (value instanceof Map) {
            if (Map.class.isAssignableFrom(type)) return (T) value;
            try {
                T bean = type.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    set(bean, e.getKey(), e.getValue());
                }
                return bean;
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not convert to " + type.getName() + ": " + e);
            }
        }
        throw new DatabaseException("Failed to convert a value of type " + value.getClass().getName()
                + " to " + type.getName());
    }

    private static void set(Object bean, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                m.invoke(bean, convert(value, m.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers())) return;
                // Private fields are set too, where the library maps only public fields and
                // setters; keys with no setter or field are skipped silently here, where the
                // library logs a warning.
                f.setAccessible(true);
                f.set(bean, convert(value, f.getType()));
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    /** A deep copy of a tree value, so a snapshot does not change with later writes. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) out.add(copy(o));
            return out;
        }
        return value;
    }

    /** A written value as tree data: plain values as they are, a bean as the map of its instance fields. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Map || value instanceof List) {
            return copy(value);
        }
        Map<String, Object> out = new HashMap<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                try {
                    // Private fields are read as well, where the library writes only public fields
                    // and getters.
                    f.setAccessible(true);
                    Object v = f.get(value);
                    if (v != null) out.put(f.getName(), toTree(v));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return out;
    }
}
