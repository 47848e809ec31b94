package com.sw.chargingbox.core.oneline.game.bean;

import java.util.List;

/** One road of the puzzle: a rows × columns grid and the road's cells (row-major) in solution order. */
public class BeanRoad {
    private final int rows;
    private final int columns;
    private final List<Integer> roadList;

    public BeanRoad(int rows, int columns, List<Integer> roadList) {
        this.rows = rows;
        this.columns = columns;
        this.roadList = roadList;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public List<Integer> getRoadList() {
        return roadList;
    }
}
