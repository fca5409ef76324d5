/*
 * Holds a cell's row and column and passes a tap to TransportAdapter.onItemClick; the constructor
 * takes the row before the column.
 */
package cn.garmevio.cloudalbumlibs.adapter;

import android.view.View;

class RowClickListener implements View.OnClickListener {
   final int column;
   final int row;
   final TransportAdapter owner;

   RowClickListener(TransportAdapter adapter, int row, int col) {
      this.owner = adapter;
      this.row = row;
      this.column = col;
   }

   @Override
   public void onClick(View v) {
      owner.onItemClick(row, column);
   }
}
