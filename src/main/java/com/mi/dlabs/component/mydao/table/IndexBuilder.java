package com.mi.dlabs.component.mydao.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A named index over one or more columns of a TableBuilder, created together with the table.
 */
public class IndexBuilder {
    private final String name;
    private final List<String> columns = new ArrayList<>();

    public IndexBuilder(String name) {
        this.name = name;
    }

    public void addColumn(String column) {
        columns.add(column);
    }

    public String getName() {
        return name;
    }

    public List<String> getColumns() {
        return columns;
    }
}
