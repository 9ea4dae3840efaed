/*
 * View callbacks for trial-listening duration and local music existence checks.
 */
package cn.zenrevik.mvp.iview;

import java.util.List;

public interface IMainView extends IView{


    /**
     * 试听
     */
    void onProbation(long duration);

    void onCheckLocalMusicExist(List musicList);
}
