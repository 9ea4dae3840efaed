package cn.zenrevik.ui.fragment;

import cn.zenrevik.kwmusiccar.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.upgrade.UpgradeManager;

/**
 * 关于我们Framgent
 *
 */
public class CheckUpdateFragment extends BaseKuwoFragment {

    private int clickVersionTimes = 0;

    /**
     * The base class is given a title bar layout id and a content layout id; onViewCreated looks
     * up title bar labels and content labels in the one view it receives, so that view must
     * contain both layouts.
     */
    public CheckUpdateFragment() {
    	setLayoutTopId(R.layout.kw_common_titlebar);
    	setLayoutContentId(R.layout.fragment_check_update);
    }
    
    private TextView tvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvBack.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.global_txt_color6));
        tvClose.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.global_txt_color6));
        if ( tvBack != null){
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back and close labels do the same thing: pop the top entry of the
                    // controller's back stack, which closes this page when it was pushed there.
                    KwFragmentController.getInstance().back();
                }
            });
        }
        if ( tvClose!=null){
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KwFragmentController.getInstance().back();;
                }
            });
        }

        TextView  tvCheckUpdate = (TextView) view.findViewById(R.id.tv_check_update);
        // The update label is shown only when DeviceUtils.isPushUpdata() is true; otherwise GONE
        // removes it from the layout so it takes no space.
        if ( DeviceUtils.isPushUpdata()){
            tvCheckUpdate.setVisibility(View.VISIBLE);
	        tvCheckUpdate.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                UpgradeManager.checkUpdate();
	            }
	        });
        }else {
        	tvCheckUpdate.setVisibility(View.GONE);
        }

        TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);

        // 设置皮肤改变字体颜色
	       tvCopy.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.global_txt_color6));
	       StringBuilder mBuilder = new StringBuilder();
	       mBuilder.append("版权所有：\n");
	       mBuilder.append("示例公司\n\n");
	       mBuilder.append("问题和反馈：\n");
	       mBuilder.append("QQ: 123456789");
	       tvCopy.setText(mBuilder.toString());

        TextView tvCurVer = (TextView) view.findViewById(R.id.tv_current_version);
        // 设置皮肤改变字体颜色
	       tvCurVer.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.global_txt_color6));
	       tvCurVer.setText("当前版本：" + DeviceUtils.VERSION_CODE);
        TextView tvChannel = (TextView) view.findViewById(R.id.tv_channel);
        // 设置皮肤改变字体颜色
	       tvChannel.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.global_txt_color6));
	       tvChannel.setText("渠 道 号：" + DeviceUtils.UMENG_CHANNEL);

        // The title label is kept in a field, unlike the other labels, which are local to this
        // method.
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("关于我们");
        tvTitle.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.global_txt_color6));


    }

    
}
