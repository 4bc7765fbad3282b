// Stand-in for the afinal library's FinalDb: a small reflection-based object store on
// android.database.sqlite. One table per row class (named after the full class name, dots
// replaced by '_'), one column per simple non-static field (column name == field name).
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Transient;

public class FinalDb {
	private static final String TAG = "FinalDb";
	private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();
	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase db;
	private final Set<String> checkedTables = new HashSet<String>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	/** Opens (or creates) the database file context.getDatabasePath(dbName); one instance per file. */
	public static synchronized FinalDb create(Context context, String dbName) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		File path = app.getDatabasePath(dbName);
		String key = path.getAbsolutePath();
		FinalDb instance = INSTANCES.get(key);
		if (instance == null || !instance.db.isOpen()) {
			File dir = path.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			instance = new FinalDb(SQLiteDatabase.openOrCreateDatabase(path, null));
			INSTANCES.put(key, instance);
		}
		return instance;
	}

	/** Inserts the entity; an integer primary key is generated and written back into the entity. */
	public synchronized boolean save(Object entity) {
		TableInfo t = table(entity.getClass());
		List<Field> cols = new ArrayList<Field>();
		for (Field f : t.columns) {
			if (!(t.autoKey && f == t.key)) {
				cols.add(f);
			}
		}
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(q(t.name)).append(" (");
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < cols.size(); i++) {
			sql.append(i > 0 ? "," : "").append(q(cols.get(i).getName()));
			marks.append(i > 0 ? ",?" : "?");
		}
		if (cols.isEmpty()) {
			sql.setLength(0);
			sql.append("INSERT INTO ").append(q(t.name)).append(" DEFAULT VALUES");
		} else {
			sql.append(") VALUES (").append(marks).append(")");
		}
		SQLiteStatement st = db.compileStatement(sql.toString());
		try {
			for (int i = 0; i < cols.size(); i++) {
				bind(st, i + 1, get(cols.get(i), entity));
			}
			long rowId = st.executeInsert();
			if (rowId == -1) {
				return false;
			}
			if (t.autoKey) {
				Class<?> type = t.key.getType();
				if (type == int.class || type == Integer.class) {
					t.key.set(entity, Integer.valueOf((int) rowId));
				} else {
					t.key.set(entity, Long.valueOf(rowId));
				}
			}
			return true;
		} catch (SQLiteException e) {
			Log.w(TAG, "save failed: " + e.getMessage());
			return false;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			st.close();
		}
	}

	/** Updates the row whose primary key equals the entity's key. */
	public synchronized void update(Object entity) {
		TableInfo t = table(entity.getClass());
		if (t.key == null) {
			Log.w(TAG, "update(Object) needs a primary key on " + t.name);
			return;
		}
		Object id = get(t.key, entity);
		if (id == null) {
			Log.w(TAG, "update(Object) with a null key on " + t.name);
			return;
		}
		runUpdate(t, entity, q(t.key.getName()) + "=?", id);
	}

	/** Writes every non-key column of the entity into all rows matching the where clause. */
	public synchronized void update(Object entity, String strWhere) {
		TableInfo t = table(entity.getClass());
		runUpdate(t, entity, strWhere, null);
	}

	public synchronized <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null, null);
	}

	public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, strWhere, null);
	}

	public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		return query(clazz, strWhere, orderBy);
	}

	public synchronized <T> T findById(Object id, Class<T> clazz) {
		TableInfo t = table(clazz);
		if (t.key == null || id == null) {
			return null;
		}
		List<T> rows = query(clazz, q(t.key.getName()) + "=?", null, id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public synchronized void deleteById(Class<?> clazz, Object id) {
		TableInfo t = table(clazz);
		if (t.key == null || id == null) {
			return;
		}
		db.execSQL("DELETE FROM " + q(t.name) + " WHERE " + q(t.key.getName()) + "=?", new Object[] { sqlValue(id) });
	}

	public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
		TableInfo t = table(clazz);
		String sql = "DELETE FROM " + q(t.name);
		if (strWhere != null && strWhere.trim().length() > 0) {
			sql += " WHERE " + strWhere;
		}
		db.execSQL(sql);
	}

	// ---- internals ----

	private void runUpdate(TableInfo t, Object entity, String where, Object whereArg) {
		List<Field> cols = new ArrayList<Field>();
		for (Field f : t.columns) {
			if (f != t.key) {
				cols.add(f);
			}
		}
		if (cols.isEmpty()) {
			return;
		}
		StringBuilder sql = new StringBuilder("UPDATE ").append(q(t.name)).append(" SET ");
		for (int i = 0; i < cols.size(); i++) {
			sql.append(i > 0 ? "," : "").append(q(cols.get(i).getName())).append("=?");
		}
		if (where != null && where.trim().length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		SQLiteStatement st = db.compileStatement(sql.toString());
		try {
			for (int i = 0; i < cols.size(); i++) {
				bind(st, i + 1, get(cols.get(i), entity));
			}
			if (whereArg != null) {
				bind(st, cols.size() + 1, whereArg);
			}
			st.executeUpdateDelete();
		} finally {
			st.close();
		}
	}

	private <T> List<T> query(Class<T> clazz, String where, String orderBy, Object... args) {
		TableInfo t = table(clazz);
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(q(t.name));
		if (where != null && where.trim().length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy != null && orderBy.trim().length() > 0) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		String[] sargs = null;
		if (args != null && args.length > 0) {
			sargs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				sargs[i] = String.valueOf(sqlValue(args[i]));
			}
		}
		List<T> result = new ArrayList<T>();
		Cursor c = db.rawQuery(sql.toString(), sargs);
		try {
			while (c.moveToNext()) {
				T row = clazz.cast(newInstance(clazz));
				for (Field f : t.columns) {
					int idx = c.getColumnIndex(f.getName());
					if (idx >= 0) {
						read(c, idx, f, row);
					}
				}
				result.add(row);
			}
		} finally {
			c.close();
		}
		return result;
	}

	private TableInfo table(Class<?> clazz) {
		TableInfo t;
		synchronized (TABLES) {
			t = TABLES.get(clazz);
			if (t == null) {
				t = new TableInfo(clazz);
				TABLES.put(clazz, t);
			}
		}
		if (!checkedTables.contains(t.name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(t.name)).append(" (");
			for (int i = 0; i < t.columns.size(); i++) {
				Field f = t.columns.get(i);
				sql.append(i > 0 ? ", " : "").append(columnDef(t, f));
			}
			if (t.columns.isEmpty()) {
				sql.append("_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
			}
			sql.append(")");
			db.execSQL(sql.toString());
			// add columns for fields the class gained since the table was made
			Set<String> existing = new HashSet<String>();
			Cursor c = db.rawQuery("PRAGMA table_info(" + q(t.name) + ")", null);
			try {
				int nameIdx = c.getColumnIndex("name");
				while (c.moveToNext()) {
					existing.add(c.getString(nameIdx));
				}
			} finally {
				c.close();
			}
			for (Field f : t.columns) {
				if (!existing.contains(f.getName())) {
					db.execSQL("ALTER TABLE " + q(t.name) + " ADD COLUMN " + q(f.getName()) + " " + sqlType(f.getType()));
				}
			}
			checkedTables.add(t.name);
		}
		return t;
	}

	private static String columnDef(TableInfo t, Field f) {
		String def = q(f.getName()) + " " + sqlType(f.getType());
		if (f == t.key) {
			def += t.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY";
		}
		return def;
	}

	private static String q(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static boolean isSimple(Class<?> c) {
		return c == String.class || c == int.class || c == Integer.class || c == long.class || c == Long.class
				|| c == short.class || c == Short.class || c == byte.class || c == Byte.class
				|| c == boolean.class || c == Boolean.class || c == double.class || c == Double.class
				|| c == float.class || c == Float.class || Date.class.isAssignableFrom(c);
	}

	private static String sqlType(Class<?> c) {
		if (c == String.class) {
			return "TEXT";
		}
		if (c == double.class || c == Double.class || c == float.class || c == Float.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Object sqlValue(Object v) {
		if (v instanceof Boolean) {
			return ((Boolean) v).booleanValue() ? 1L : 0L;
		}
		if (v instanceof Date) {
			return ((Date) v).getTime();
		}
		return v;
	}

	private static void bind(SQLiteStatement st, int index, Object v) {
		v = sqlValue(v);
		if (v == null) {
			st.bindNull(index);
		} else if (v instanceof Double || v instanceof Float) {
			st.bindDouble(index, ((Number) v).doubleValue());
		} else if (v instanceof Number) {
			st.bindLong(index, ((Number) v).longValue());
		} else {
			st.bindString(index, v.toString());
		}
	}

	private static void read(Cursor c, int idx, Field f, Object row) {
		Class<?> type = f.getType();
		try {
			if (c.isNull(idx)) {
				if (!type.isPrimitive()) {
					f.set(row, null);
				}
				return;
			}
			Object v;
			if (type == String.class) {
				v = c.getString(idx);
			} else if (type == int.class || type == Integer.class) {
				v = c.getInt(idx);
			} else if (type == long.class || type == Long.class) {
				v = c.getLong(idx);
			} else if (type == short.class || type == Short.class) {
				v = c.getShort(idx);
			} else if (type == byte.class || type == Byte.class) {
				v = (byte) c.getInt(idx);
			} else if (type == boolean.class || type == Boolean.class) {
				v = c.getInt(idx) != 0;
			} else if (type == double.class || type == Double.class) {
				v = c.getDouble(idx);
			} else if (type == float.class || type == Float.class) {
				v = c.getFloat(idx);
			} else if (type == java.sql.Date.class) {
				v = new java.sql.Date(c.getLong(idx));
			} else if (type == java.sql.Timestamp.class) {
				v = new java.sql.Timestamp(c.getLong(idx));
			} else {
				v = new Date(c.getLong(idx));
			}
			f.set(row, v);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** No-argument constructor when there is one, otherwise an instance made without a constructor. */
	private static Object newInstance(Class<?> clazz) {
		try {
			Constructor<?> k = clazz.getDeclaredConstructor();
			k.setAccessible(true);
			return k.newInstance();
		} catch (NoSuchMethodException e) {
			try {
				Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
				Field f = unsafeClass.getDeclaredField("theUnsafe");
				f.setAccessible(true);
				return unsafeClass.getMethod("allocateInstance", Class.class).invoke(f.get(null), clazz);
			} catch (Exception e2) {
				throw new RuntimeException("cannot create " + clazz.getName(), e2);
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot create " + clazz.getName(), e);
		}
	}

	private static final class TableInfo {
		final String name;
		final List<Field> columns = new ArrayList<Field>();
		Field key;
		boolean autoKey;

		TableInfo(Class<?> clazz) {
			name = clazz.getName().replace('.', '_').replace('$', '_');
			Set<String> seen = new HashSet<String>();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) || f.isSynthetic() || f.isAnnotationPresent(Transient.class)
							|| !isSimple(f.getType()) || !seen.add(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					columns.add(f);
					if (f.isAnnotationPresent(Id.class)) {
						key = f;
					}
				}
			}
			if (key == null) {
				for (Field f : columns) {
					if (f.getName().equals("id") || f.getName().equals("_id")) {
						key = f;
						break;
					}
				}
			}
			if (key != null) {
				Class<?> kt = key.getType();
				autoKey = kt == int.class || kt == Integer.class || kt == long.class || kt == Long.class;
			}
		}
	}
}
