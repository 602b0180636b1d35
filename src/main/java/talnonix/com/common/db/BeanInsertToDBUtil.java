package talnonix.com.common.db;

import java.lang.reflect.Field;

/**
 * Completes an insert statement whose head ends in "values('" with the bean's values, in the
 * order of the columns given.
 */
public class BeanInsertToDBUtil<T> {
	private String[] column;
	private String sql;

	public void setColumn(String[] column) {
		this.column = column;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * The whole statement, or null when there is no bean or a column has no field. Quotes in the
	 * values are doubled, so a value cannot end its string early.
	 */
	public String inserToDB(T bean) {
		if (bean == null || column == null || sql == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(sql);
		try {
			for (int i = 0; i < column.length; i++) {
				Field field = bean.getClass().getDeclaredField(column[i]);
				field.setAccessible(true);
				Object value = field.get(bean);
				if (i > 0) {
					sb.append("','");
				}
				sb.append(value == null ? "" : value.toString().replace("'", "''"));
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {
			return null;
		}
		return sb.append("')").toString();
	}
}
