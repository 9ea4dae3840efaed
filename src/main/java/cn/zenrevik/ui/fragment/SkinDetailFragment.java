/*
 * Shows the thumbnails of one skin pack in a ViewPager and applies the skin on request. The pack
 * arrives either through setSkinPack, which the skin picker calls right after showing this
 * fragment, or from the saved bundle, and onViewCreated reads its path to list the thumbnail files
 * for SkinDetailAdapter. Tapping use checks whether the pack needs payment while the user is not a
 * VIP; if so a dialog offers the web VIP payment page, otherwise useSkin switches the skin, shows
 * a toast and returns after 500 ms. Clicks pass through MultiOperationUtil so rapid repeats are
 * dropped.
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.kwmusiccar.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.MultiOperationUtil;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.skin.SkinPack;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.SkinDetailAdapter;
import cn.zenrevik.ui.dialog.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤详细界面
 */
public class SkinDetailFragment extends BaseKuwoFragment implements FullScreenFragmentInterface {
    /**
     * Bundle key under which skinPack is serialized and read back.
     */
    private static final String KEY_SKINPACK = "skinPack";
    private ViewPager rvContent;
    SkinPack skinPack = null;
    private SkinDetailAdapter adapter = null;
    ProgressBar progressBar;
    private View backGroundView;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!MultiOperationUtil.CanExcute("SkinDetailFragment")) {
                //禁止重复点击
                return;
            }
            switch (v.getId()) {
                case R.id.tv_back:
                case 2131099928:
                    KwFragmentController.getInstance().back();
                    break;
                case R.id.tv_use_skin://使用皮肤
                    // Paid packs need a VIP account; the dialog's confirm button opens the VIP
                    // payment page tagged with the SKIN_PAY origin and dismisses itself without
                    // applying the skin.
                    if (skinPack.isNeedPay() && !MusicChargeUtils.isVipUser()) {
                        DialogUtils.showSimpleWhiteDialog(getContext(), "提 示",
                                getContext().getResources().getString(R.string.need_pay_vip_tips), "立即开通", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        JumpUtils.JumpToWebVipPayFragment(MusicBagLog.PathFrom.SKIN_PAY,null);


                                        dialog.dismiss();

                                    }
                                });



                    } else {
                        useSkin();
                    }
                    break;
            }
        }
    };

    public SkinDetailFragment() {
        setLayoutContentId(R.layout.detail_skin);
    }

    /**
     * Applies skinPack through SkinMgr at once, keeps the progress bar visible for 500 ms through
     * MessageManager's delayed runner, then hides it and pops this fragment back to the previous
     * one.
     */
    final void useSkin() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        SkinMgr.getInstance().changeSkin(skinPack);
        ToastUtil.show("已设置皮肤<" + skinPack.getName() + ">");
        MessageManager.getInstance().postDelayedRunner(500, new MessageManager.Runner() {

            @Override
            public void call() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                KwFragmentController.getInstance().back();
            }
        });
    }

    public void setSkinPack(SkinPack skinPack) {
        this.skinPack = skinPack;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pack is stored as a Serializable so onViewCreated can rebuild the pager after
        // recreation.
        outState.putSerializable(KEY_SKINPACK, skinPack);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getKuwoBundle(savedInstanceState);
        if (bundle != null) {
            // When a bundle exists, its value replaces any pack set earlier through setSkinPack.
            skinPack = (SkinPack) bundle.getSerializable(KEY_SKINPACK);
        }

        TextView back = (TextView) view.findViewById(R.id.tv_back);
        back.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.titlebar_textcolor));
        if (back != null) {
            back.setOnClickListener(onClickListener);
        }

        //获取视图
        backGroundView = view.findViewById(R.id.backGroundView);

        //返回
        view.findViewById(2131099928).setOnClickListener(onClickListener);
        // Orientation picks the background: the centred drawable on vertical devices, the other
        // one on horizontal devices, both resolved through the current skin.
        if(DeviceUtils.isVertical()){
            backGroundView.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.dig_detail_bg_center));//竖屏设备
        }else{
            backGroundView.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.dig_detail_bg));//横屏设备
        }

        view.findViewById(R.id.tv_use_skin).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_download).setOnClickListener(onClickListener);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        rvContent = (ViewPager) view.findViewById(R.id.rv_content);

        // Thumbnail folder is the skin directory from DirUtils plus the pack's path and its
        // thumbnail subpath, joined with "/".
        String filePath = DirUtils.getDirectory(13) + skinPack.getPath() + "/" + skinPack.getThumbnailPath();
        LogMgr.logError("Skin", "filePath:" + filePath);

        List<String> paths = new ArrayList<String>();
        File file = new File(filePath);
        // File.list returns null when the path is not a directory or cannot be read, leaving paths
        // empty; otherwise each entry name is appended, so entries "a.png" and "b.png" become
        // filePath + "/a.png" and filePath + "/b.png", in the order the file system returns them.
        String[] list = file.list();
        if (list != null) {
            for (String name : list) {
                paths.add(filePath + "/" + name);
            }
        }
        adapter = new SkinDetailAdapter(getContext(), paths);
        adapter.setSkinPack(skinPack);

        // Keeps three pages on each side of the current one alive, so neighbouring thumbnails stay
        // loaded while swiping.
        rvContent.setOffscreenPageLimit(3);
        rvContent.setAdapter(adapter);
        rvContent.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.config_music_skin_margin));

    }
}
