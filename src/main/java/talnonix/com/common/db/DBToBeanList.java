/*
 * Turns query rows into beans by reflection.
 */
package talnonix.com.common.db;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One bean per row: each column's text goes to the String field of the same name.
 */
public class DBToBeanList<T> {

	public List<T> getBeans(Cursor cursor, Class<T> clazz) {
		List<T> beans = new ArrayList<T>();
		String[] columns = cursor.getColumnNames();
		// Reading starts from the cursor's current position, so rows before it are skipped; the
		// cursor is left past the end and is not closed.
		while (cursor.moveToNext()) {
			try {
				T bean = clazz.newInstance();
				for (int i = 0; i < columns.length; i++) {
					Field field;
					try {
						field = clazz.getDeclaredField(columns[i]);
					} catch (NoSuchFieldException e) {
						// Columns with no field of that name are skipped, so extra columns do no
						// harm.
						continue;
					}
					field.setAccessible(true);
					// Every column is read as text, so a matching field of another type makes set
					// throw IllegalArgumentException, which this method does not catch.
					field.set(bean, cursor.getString(i));
				}
				beans.add(bean);
			} catch (InstantiationException | IllegalAccessException e) {
				throw new IllegalArgumentException(clazz.getName() + " cannot be filled from a row", e);
			}
		}
		return beans;
	}
}
