/* Stand-in for LiteOrm's QueryBuilder (see com.litesuits.orm.LiteOrm): SELECT with where, order and limit. */
package com.litesuits.orm.db.assit;

import com.litesuits.orm.db.TableManager;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final WhereBuilder where;
    private final StringBuilder order = new StringBuilder();
    private String limit;

    private QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.where = WhereBuilder.create(queryClass);
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    public QueryBuilder<T> where(String where, Object... args) {
        this.where.where(where, args);
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        order.append(order.length() == 0 ? "" : ", ").append(column).append(" ASC");
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        order.append(order.length() == 0 ? "" : ", ").append(column).append(" DESC");
        return this;
    }

    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableManager.tableName(queryClass));
        if (where.getWhere() != null) {
            sql.append(" WHERE ").append(where.getWhere());
        }
        if (order.length() > 0) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return where.getArgs();
    }
}
