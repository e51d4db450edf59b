package com.evtanix.android.component;

import unnamed.DataMessage;

/**
 * The cells of a reply table by row and column, the columns in the order of the ids given: a
 * text not given is "", a colour not given is black.
 */
final class TableReply {

    private TableReply() {
    }

    static String[][] texts(DataMessage data, int[] ids, int rows) {
        String[][] values = new String[rows][ids == null ? 0 : ids.length];
        for (int c = 0; ids != null && c < ids.length; c++) {
            String[] texts = data.getData(ids[c]);
            for (int r = 0; r < rows; r++) {
                values[r][c] = texts != null && r < texts.length ? texts[r] : "";
            }
        }
        return values;
    }

    static int[][] colors(DataMessage data, int[] ids, int rows) {
        int[][] colors = new int[rows][ids.length];
        for (int c = 0; c < ids.length; c++) {
            int[] columnColors = data.getColors(ids[c]);
            for (int r = 0; r < rows; r++) {
                colors[r][c] = columnColors != null && r < columnColors.length ? columnColors[r] : 0xFF000000;
            }
        }
        return colors;
    }
}
