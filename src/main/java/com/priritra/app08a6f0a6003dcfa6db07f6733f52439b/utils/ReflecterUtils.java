/*
 * Maps server JSON onto model objects by reflection. toModel creates the model through its
 * no-argument constructor, then walks the class and each superclass. It fills every instance field
 * whose name is a key in the JSON, after converting the value to the field's type. The array forms
 * apply this to each element and drop elements that fail, and toModel2 collects array entries as
 * strings. The field names in the model classes are therefore the contract with the JSON keys.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射工具
 */
public class ReflecterUtils {

	public static final String TAG = "ReflecterUtils";

	/**
	 * 按字段名把 JSON 的同名 key 填入模型; key 缺失, 为 null 或类型不符时字段保持默认值
	 */
	public static class JSONReflecter {

		public static <T> T toModel(JSONObject json, Class<T> clazz) {
			if (json == null || clazz == null) {
				return null;
			}
			T model;
			try {
				// getDeclaredConstructor plus setAccessible also works with a private no-argument
				// constructor. A class that has only constructors taking arguments fails here and
				// yields null.
				Constructor<T> constructor = clazz.getDeclaredConstructor();
				constructor.setAccessible(true);
				model = constructor.newInstance();
			} catch (Exception e) {
				Log.e(TAG, "cannot create " + clazz.getName(), e);
				return null;
			}
			// The walk goes up to Object but not into it, so inherited fields are filled too;
			// GoodsInfo, for example, gets its own fields and those declared in Goods. If a
			// subclass field has the same name as a parent field, both are set independently.
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					// Static, final and synthetic fields are skipped; a synthetic field is, for
					// example, an inner class's reference to its outer instance.
					if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
						continue;
					}
					String name = field.getName();
					// isNull is true both for a missing key and for JSON null, so either case
					// leaves the field at the value the constructor gave it.
					if (json.isNull(name)) {
						continue;
					}
					Object value = convert(json.opt(name), field.getType());
					// A null conversion means the JSON value does not fit the field type. Skipping
					// it keeps the default rather than failing the whole model.
					if (value == null) {
						continue;
					}
					try {
						field.setAccessible(true);
						field.set(model, value);
					} catch (Exception e) {
						// A failed set is only logged; the remaining fields are still filled and
						// the model is still returned.
						Log.w(TAG, "cannot set " + clazz.getSimpleName() + "." + name, e);
					}
				}
			}
			return model;
		}

		public static <T> List<T> toModel(JSONArray array, Class<T> clazz) {
			List<T> list = new ArrayList<T>();
			if (array == null) {
				return list;
			}
			for (int i = 0; i < array.length(); i++) {
				// optJSONObject gives null for an element that is not an object, and toModel then
				// returns null. Such elements are dropped, so the list can be shorter than the
				// array.
				T model = toModel(array.optJSONObject(i), clazz);
				if (model != null) {
					list.add(model);
				}
			}
			return list;
		}

		public static List<String> toModel2(JSONArray array) {
			List<String> list = new ArrayList<String>();
			if (array == null) {
				return list;
			}
			for (int i = 0; i < array.length(); i++) {
				// JSON null entries are skipped. All other values, objects and numbers included,
				// are added as their toString text.
				if (!array.isNull(i)) {
					list.add(array.opt(i).toString());
				}
			}
			return list;
		}

		/**
		 * @return 转成字段类型的值, 无法转换时为 null
		 */
		private static Object convert(Object value, Class<?> type) {
			if (type == String.class) {
				if (value instanceof String) {
					return value;
				}
				// Numbers and booleans become text, e.g. 5 becomes "5"; a nested object or array
				// is rejected.
				return (value instanceof Number || value instanceof Boolean) ? value.toString() : null;
			}
			if (type == JSONObject.class) {
				return value instanceof JSONObject ? value : null;
			}
			if (type == JSONArray.class) {
				return value instanceof JSONArray ? value : null;
			}
			// Only a real JSON boolean fills a boolean field; the string "true" is rejected.
			if (type == boolean.class || type == Boolean.class) {
				return value instanceof Boolean ? value : null;
			}
			// Every other field type goes through toNumber. Types not matched below, such as short
			// or a model class, then get null.
			Number number = toNumber(value);
			if (number == null) {
				return null;
			}
			if (type == int.class || type == Integer.class) {
				// Narrowing follows Java casts: 3.9 becomes 3 for an int field, and a long beyond
				// int range wraps around.
				return number.intValue();
			}
			if (type == long.class || type == Long.class) {
				return number.longValue();
			}
			if (type == double.class || type == Double.class) {
				return number.doubleValue();
			}
			if (type == float.class || type == Float.class) {
				return number.floatValue();
			}
			return null;
		}

		private static Number toNumber(Object value) {
			if (value instanceof Number) {
				return (Number) value;
			}
			if (value instanceof String) {
				String text = ((String) value).trim();
				try {
					// Integer text is tried first so large values keep full precision. "12.5"
					// fails Long.valueOf and comes back as a Double, while "abc" fails both and
					// gives null.
					return Long.valueOf(text);
				} catch (NumberFormatException e) {
					try {
						return Double.valueOf(text);
					} catch (NumberFormatException e2) {
						return null;
					}
				}
			}
			return null;
		}
	}
}
