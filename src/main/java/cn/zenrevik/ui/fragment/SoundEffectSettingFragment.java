/*
 * Shows a three-column grid of sound effects and lets the user switch one on or off. The choice is
 * stored as an int under "key_sound_effect" in the "appconfig" section and passed to the audio
 * effect manager as a mode code. onViewCreated reads where the screen was opened from, registers a
 * config observer that refreshes the adapter when that key changes, and builds the list; onDestroy
 * unregisters the observer. When the screen was opened from now playing, the back key pops this
 * fragment and then calls JumpUtils.jump(6). The origin is saved into the instance state so it
 * survives recreation.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IConfigMgrObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.SoundEffectAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效
 */

public class SoundEffectSettingFragment extends BaseKuwoFragment{

    private RecyclerView rvContent = null;

    /**
     * Assigned in onViewCreated; the config observer below refreshes it through update().
     */
    SoundEffectAdapter soundEffectAdapter = null;

    /**配置项改变监听*/
    private IConfigMgrObserver configMgrObserver = new IConfigMgrObserver() {
        @Override
        public void IConfigMgrObserver_ItemChanged(String section, String key) {
            // Only the key is checked, so a change to "key_sound_effect" in any section refreshes
            // the grid, and every other key is ignored.
            if("key_sound_effect".equals(key)){
                soundEffectAdapter.update();
            }
        }

        public void IConfigMgrObserver_RealTimeSave() {}

        @Override
        public void IConfigMgrObserver_UpdateFinish(boolean needSave) {}
    };

    public SoundEffectSettingFragment(){
        setLayoutContentId(R.layout.fragment_sound_effect_setting);
    }

    //UI事件绑定
    private View.OnClickListener onClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KwFragmentController.getInstance().back();
            if(isFromNowplaying) {
                JumpUtils.jump(6);
            }
        }
    };

    /**
     * True only when the "key_from" argument equals "from_now_playing"; it changes what the back
     * key does.
     */
    boolean isFromNowplaying = false;
    private String from;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the bundle is null, getString throws and the catch leaves from as null and
        // isFromNowplaying as false, so the screen acts as if it was opened from anywhere else.
        try {
            Bundle bundle = getKuwoBundle(savedInstanceState);
            from = bundle.getString("key_from");
            if(from != null && from.equals("from_now_playing")) {
                isFromNowplaying = true;
            }
        }catch (NullPointerException e){}
        //配置状态监听
        MessageManager.getInstance().register(MessageID.OBSERVER_CONF,configMgrObserver);

        rvContent = (RecyclerView)view.findViewById(R.id.rv_content);
        // Three items per row, laid out vertically and not reversed.
        rvContent.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL,false));
        rvContent.addItemDecoration(new SpaceItemDecoration(10,0));

        // Ids 1 to 3 match cases 1 to 3 in setEffect; no item here uses case 4.
        List<SoundEffectAdapter.SoundEffect> soundEffects = new ArrayList<>();
        soundEffects.add(new SoundEffectAdapter.SoundEffect(1,"3D环绕", "立体环绕 不限设备",R.drawable.ic_sound_effect_3d_normal, R.drawable.ic_sound_effect_3d_selected));
        soundEffects.add(new SoundEffectAdapter.SoundEffect(2,"超重低音", "低而不浑 嗨无止境",R.drawable.ic_sound_effect_zbdy_normal, R.drawable.ic_sound_effect_zbdy_selected));
        soundEffects.add(new SoundEffectAdapter.SoundEffect(3,"纯净人声", "突出人声 清晰通透",R.drawable.ic_sound_effect_rsqc_normal, R.drawable.ic_sound_effect_rsqc_selected));

        soundEffectAdapter = new SoundEffectAdapter(getContext());
        soundEffectAdapter.setSoundEffects(soundEffects);

        soundEffectAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {
                SoundEffectAdapter.SoundEffect soundEffect1 = soundEffectAdapter.getItem(position);
                // Reads the effect that is stored now, or the default effect when none has been
                // saved.
                int effect = ConfMgr.getIntValue("appconfig",
                        "key_sound_effect", SettingsDefualtValueUtls.getDefaultSoundEffect());
                // Tapping the active item turns it off. For example, if 2 is stored and item 2 is
                // tapped, setEffect(2, true) sends 0 and 0 is stored. If 2 is stored and item 3 is
                // tapped, 3 is sent and 3 is stored.
                if (soundEffect1.getId() == effect) {
                    effect = 0;
                    // 0为无音效
                    setEffect(soundEffect1.getId(), true);
                } else {
                    effect = soundEffect1.getId();
                    setEffect(soundEffect1.getId(), false);
                }
                // The stored value is 0 for no effect, or otherwise the id of the selected item.
                ConfMgr.setIntValue("appconfig", "key_sound_effect", effect, true);
            }
        });

        rvContent.setAdapter(soundEffectAdapter);

    }

    /**
     * 音效设置
     * @param mode 设置效果
     * @param checked 是否选中
     */
    final void setEffect(int mode, boolean checked) {
        // Each mode sends its own number when it is being selected and 0 when it is being turned
        // off; any mode outside 1 to 4 does nothing.
        switch (mode) {
            case 1:
                ModMgr.getAudioEffectMgr().setEffect(checked ? 0 : 1);
                break;
            case 2:
                ModMgr.getAudioEffectMgr().setEffect(checked ? 0 : 2);
                break;
            case 3:
                ModMgr.getAudioEffectMgr().setEffect(checked ? 0 : 3);
                break;
            case 4:
                // 需要NEON支持
                if (!DeviceUtils.IS_NEON_SUPPORT) {
                    ToastUtil.showDefault("您的手机不支持此功能");
                    return;
                }
                ModMgr.getAudioEffectMgr().setEffect(checked ? 0 : 4);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer instance that was registered, so config changes stop
        // reaching an adapter that is gone.
        MessageManager.getInstance().unregister(MessageID.OBSERVER_CONF,configMgrObserver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here only for the now playing origin; every other back press,
        // and every other key, falls through to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK && isFromNowplaying){
            KwFragmentController.getInstance().back();
            JumpUtils.jump(6);
            return true ;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the origin into the bundle that onViewCreated later passes to getKuwoBundle, so
        // isFromNowplaying can be rebuilt after recreation.
        outState.putString("key_from",from);
    }
}
