/* Stand-in for LiteOrm's key assignment types: the app assigns every key itself. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF
}
