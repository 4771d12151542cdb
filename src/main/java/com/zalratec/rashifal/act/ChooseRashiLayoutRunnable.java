/*
 * Sizes the sign grid's cells from the grid's measured height, then sets the grid's adapter.
 */
package com.zalratec.rashifal.act;

class ChooseRashiLayoutRunnable implements Runnable {
    final ChooseRashi rashi;

    ChooseRashiLayoutRunnable(ChooseRashi activity) {
        this.rashi = activity;
    }

    @Override
    public void run() {
        // Height divided by 4.8, truncated; for example, 960 px gives 200 px.
        rashi.cellWidth = rashi.columnWidth = (int) (rashi.signGrid.getHeight() / 4.8);
        rashi.signGrid.setAdapter(new RashiImageAdapter(rashi, rashi));
    }
}
