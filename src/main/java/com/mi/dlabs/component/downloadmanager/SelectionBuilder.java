/*
 * Builds an SQL selection by joining where fragments with AND, each in parentheses, and collects
 * their arguments as strings in the order added; e.g. appendWhere("a=?", 1) then
 * appendWhere("b=?", "x") give "(a=?) AND (b=?)" with args ["1", "x"]. A null or empty fragment is
 * skipped together with its arguments.
 */
package com.mi.dlabs.component.downloadmanager;

import java.util.ArrayList;
import java.util.List;

final class SelectionBuilder {

    public StringBuilder selection = new StringBuilder();
    private List<String> args = new ArrayList<String>();

    private SelectionBuilder() {
    }

    SelectionBuilder(byte ignored) {
        this();
    }


    public final <T> void appendWhere(String where, T... args) {
        if (where == null || where.length() == 0) {
            return;
        }

        if (selection.length() != 0) {
            selection.append(" AND ");
        }

        selection.append("(").append(where).append(")");

        if (args != null) {
            for (T arg : args) {
                this.args.add(arg.toString());
            }
        }
    }

    public final String[] getArgs() {
        String[] result = new String[args.size()];
        return args.toArray(result);
    }
}
