package talnonix.com.common.reflex;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills beans from the server's maps: each field takes the value under its own name, converted to
 * the field's type. Keys without a field, and nested maps and lists, are left to the caller.
 */
public class MapToBeanUtil<T> {

	public T getJSON(Map<String, Object> map, Class<T> clazz) {
		T bean;
		try {
			bean = clazz.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException(clazz.getName() + " needs a public no-argument constructor", e);
		}
		if (map == null) {
			return bean;
		}
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!map.containsKey(field.getName()) || java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				Object value = convert(map.get(field.getName()), field.getType());
				if (value == null && field.getType().isPrimitive()) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(bean, value);
				} catch (IllegalAccessException | IllegalArgumentException e) {
					// a value of another shape (a map or a list) stays for the caller to attach
				}
			}
		}
		return bean;
	}

	/**
	 * One bean per map, in the maps' order.
	 */
	public List<T> getJSONs(List<Map<String, Object>> list, Class<T> clazz) {
		List<T> beans = new ArrayList<T>();
		if (list != null) {
			for (Map<String, Object> map : list) {
				beans.add(getJSON(map, clazz));
			}
		}
		return beans;
	}

	private Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		if (type == String.class) {
			return (value instanceof Map || value instanceof List) ? null : value.toString();
		}
		String text = value.toString().trim();
		try {
			if (type == int.class || type == Integer.class) {
				return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text);
			}
			if (type == long.class || type == Long.class) {
				return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(text);
			}
			if (type == double.class || type == Double.class) {
				return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
			}
			if (type == float.class || type == Float.class) {
				return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		if (type == boolean.class || type == Boolean.class) {
			return value instanceof Boolean ? value : ("1".equals(text) || "true".equalsIgnoreCase(text));
		}
		return type.isInstance(value) ? value : null;
	}
}
