package com.sw.chargingbox.core.oneline.game.bean;

/** A stats row of the puzzle: grid size and difficulty; the sum is the grid's cell count. */
public class BeanCollection {
    private final int columns;
    private final int rows;
    private final int difficulties;

    public BeanCollection(int columns, int rows, int difficulties) {
        this.columns = columns;
        this.rows = rows;
        this.difficulties = difficulties;
    }

    public int getSum() {
        return columns * rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public int getDifficulties() {
        return difficulties;
    }
}
