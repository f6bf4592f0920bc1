/* Stand-in for LiteOrm's WhereBuilder (see com.litesuits.orm.LiteOrm): a where clause with bound values. */
package com.litesuits.orm.db.assit;

public class WhereBuilder {
    private final Class<?> tableClass;
    private String where;
    private String[] args;

    private WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    /** Booleans are bound as 1/0, the way they are stored. */
    public WhereBuilder where(String where, Object... whereArgs) {
        this.where = where;
        this.args = new String[whereArgs == null ? 0 : whereArgs.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = whereArgs[i];
            args[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getArgs() {
        return args;
    }
}
