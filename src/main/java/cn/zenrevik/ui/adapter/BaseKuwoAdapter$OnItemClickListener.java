package cn.zenrevik.ui.adapter;

public interface BaseKuwoAdapter$OnItemClickListener

    {
   /**
    * Receives the clicked adapter and the position stored when the row was last bound.
    */
   public void onItemClick(BaseKuwoAdapter adapter, int pos);
}
