/*
 * Reuses the online music list screen but replaces its back behaviour: the two back views and the
 * hardware back key each pop the current fragment and then jump through JumpUtils with code 6.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.ui.JumpUtils;

public class SimilarSongFragment extends OnlineMusicFragment {
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KwFragmentController.getInstance().back();

            JumpUtils.jump(6);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KwFragmentController.getInstance().back();
            JumpUtils.jump(6);
            // Returning true marks the back key as handled; every other key goes on to
            // OnlineMusicFragment.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tv_back).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_back_name).setOnClickListener(onClickListener);
    }
}
