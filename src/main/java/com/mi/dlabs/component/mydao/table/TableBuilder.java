package com.mi.dlabs.component.mydao.table;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares one table: the implicit _id column first, then the added columns in order. Queries read
 * the columns in this order, so getColumnIndex gives the cursor index of a column.
 */
public class TableBuilder {
    private final String name;
    private final List<String> columnNames = new ArrayList<>();
    // name/type pairs for CommonUtils.createTable, _id excluded
    private final List<String> columnDefinitions = new ArrayList<>();
    private final List<IndexBuilder> indexes = new ArrayList<>();

    public TableBuilder(String name) {
        this.name = name;
        columnNames.add("_id");
    }

    public void addColumn(String column, String sqlType) {
        columnNames.add(column);
        columnDefinitions.add(column);
        columnDefinitions.add(sqlType);
    }

    public void addIndex(IndexBuilder index) {
        indexes.add(index);
    }

    /**
     * Index of the column in the rows the DAO queries; -1 for a name the table does not declare.
     */
    public int getColumnIndex(String column) {
        return columnNames.indexOf(column);
    }

    public String getName() {
        return name;
    }

    public String[] getColumnNames() {
        return columnNames.toArray(new String[columnNames.size()]);
    }

    public String[] getColumnDefinitions() {
        return columnDefinitions.toArray(new String[columnDefinitions.size()]);
    }

    public List<IndexBuilder> getIndexes() {
        return indexes;
    }
}
