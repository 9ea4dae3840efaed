/*
 * Edits the sound-effect parameters of the current car brand model through eighteen seek bars and
 * sends each change to CarSoundEffectManager. onViewCreated calls initView, which binds the bars,
 * sets their ranges and listeners, then calls refreshUI to copy the manager's current
 * CarEffxParams into the bars, adding per-field offsets. When the user releases a bar,
 * onStopTrackingTouch removes the offset, writes the value into currentParam and passes the whole
 * object to changeCarSoundEffect. Reset and preset change the manager's state and then re-read it
 * through refreshUI, while save writes currentParam to a file named after the brand and model.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.base.util.CarEffectParamUtil;
import cn.zenrevik.base.util.CarSoundEffectManager;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.audioeffect.CarBrandModle;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

public class CarEffectSettingDetailFragment extends BaseKuwoFragment implements SeekBar.OnSeekBarChangeListener, FullScreenFragmentInterface {

    /**
     * Equalizer band bars; skEqN maps to eqValues[N] in both refreshUI and onStopTrackingTouch.
     */
    private SeekBar skEq0,skEq1,skEq2,skEq3,skEq4,skEq5,skEq6,skEq7,skEq8,skEq9;
    /**
     * Each remaining bar maps to one CarEffxParams field, with the same mapping in refreshUI and
     * onStopTrackingTouch.
     */
    private SeekBar skSpeakerCount,skLFreqSpkCompMode,skHFreqSpkCompMode,skBassGain,skClarity,sk360Surround,skImageEnhance,skRearvolume;
    /**
     * The object last returned by getEffxParams; bar releases write into it, and saveParamToLocal
     * writes it to a file. It stays null until refreshUI finds a brand, and until then bar
     * releases are ignored.
     */
    private CarEffxParams currentParam;
    private TextView tvTitle;
    private View bacgGroundView;
    /**
     * Re-read on every refreshUI; saveParamToLocal builds the file name from it and its model.
     */
    private CarBrand carBrand;
    private CarBrandModle carBrandModle;

    /**
     * Only layout ids are set here; the views are looked up later in initView, once onViewCreated
     * supplies the inflated view.
     */
    public CarEffectSettingDetailFragment() {
        super();
        setLayoutTopId(R.layout.layout_actionbar);
        setLayoutContentId(R.layout.fragment_effect_setting_detail);
    }

    /**
     * Shared by both back buttons and the save button; the two back ids fall through to the same
     * back navigation.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_back:
                case R.id.btn_actionbar_back:
                    KwFragmentController.getInstance().back();
                    break;

                case R.id.btn_save_config:
                    saveParamToLocal();
                    break;
            }
        }
    };

    private void initView(View view) {
        bacgGroundView = view.findViewById(R.id.view_background);
        // Chooses the portrait or landscape background skin depending on DeviceUtils.isVertical.
        if(DeviceUtils.isVertical()){
            bacgGroundView.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.car_set_bg_vertical));
        }else {
            bacgGroundView.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.car_set_bg_cross));
        }
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("音效设置");

        skEq0 = (SeekBar) view.findViewById(R.id.sk_eq0);
        skEq1 = (SeekBar) view.findViewById(R.id.sk_eq1);
        skEq2 = (SeekBar) view.findViewById(R.id.sk_eq2);
        skEq3 = (SeekBar) view.findViewById(R.id.sk_eq3);
        skEq4 = (SeekBar) view.findViewById(R.id.sk_eq4);
        skEq5 = (SeekBar) view.findViewById(R.id.sk_eq5);
        skEq6 = (SeekBar) view.findViewById(R.id.sk_eq6);
        skEq7 = (SeekBar) view.findViewById(R.id.sk_eq7);
        skEq8 = (SeekBar) view.findViewById(R.id.sk_eq8);
        skEq9 = (SeekBar) view.findViewById(R.id.sk_eq9);

        // A max of 2400 with the 1200 offset covers gains from -1200 to 1200. The max must be set
        // before refreshUI, because SeekBar clamps setProgress to its max, which defaults to 100;
        // a gain of 0 becomes progress 1200, which that default would clamp to 100.
        skEq0.setMax(2400);
        skEq1.setMax(2400);
        skEq2.setMax(2400);
        skEq3.setMax(2400);
        skEq4.setMax(2400);
        skEq5.setMax(2400);
        skEq6.setMax(2400);
        skEq7.setMax(2400);
        skEq8.setMax(2400);
        skEq9.setMax(2400);


        skSpeakerCount = (SeekBar) view.findViewById(R.id.sk_speaker_count);
        skSpeakerCount.setMax(100);

        skLFreqSpkCompMode = (SeekBar) view.findViewById(R.id.sk_lfreq_comp_mode);
        skLFreqSpkCompMode.setMax(100);

        skHFreqSpkCompMode = (SeekBar) view.findViewById(R.id.sk_hfreq_comp_mode);
        skHFreqSpkCompMode.setMax(100);

        skBassGain = (SeekBar) view.findViewById(R.id.sk_bass_gain);
        // Bass gain and clarity are stored with no offset, so the progress is the stored value,
        // within 0..600 and 0..200.
        skBassGain.setMax(600);

        skClarity = (SeekBar) view.findViewById(R.id.sk_clarity);
        skClarity.setMax(200);

        // Surround and image enhance are stored as 100..200 but shown as 0..100; for example, a
        // stored 150 shows as progress 50.
        sk360Surround = (SeekBar) view.findViewById(R.id.sk_360surround);
        sk360Surround.setMax(100);
        skImageEnhance = (SeekBar) view.findViewById(R.id.sk_image_enhance);
        skImageEnhance.setMax(100);

        skRearvolume = (SeekBar) view.findViewById(R.id.sk_rearvolume);
        skRearvolume.setMax(100);


        // Every bar shares this fragment as its listener, and onStopTrackingTouch tells the bars
        // apart by view id.
        skEq0.setOnSeekBarChangeListener(this);
        skEq1.setOnSeekBarChangeListener(this);
        skEq2.setOnSeekBarChangeListener(this);
        skEq3.setOnSeekBarChangeListener(this);
        skEq4.setOnSeekBarChangeListener(this);
        skEq5.setOnSeekBarChangeListener(this);
        skEq6.setOnSeekBarChangeListener(this);
        skEq7.setOnSeekBarChangeListener(this);
        skEq8.setOnSeekBarChangeListener(this);
        skEq9.setOnSeekBarChangeListener(this);
        skSpeakerCount.setOnSeekBarChangeListener(this);
        skLFreqSpkCompMode.setOnSeekBarChangeListener(this);
        skHFreqSpkCompMode.setOnSeekBarChangeListener(this);
        skBassGain.setOnSeekBarChangeListener(this);
        skClarity.setOnSeekBarChangeListener(this);
        sk360Surround.setOnSeekBarChangeListener(this);
        skImageEnhance.setOnSeekBarChangeListener(this);
        skRearvolume.setOnSeekBarChangeListener(this);

        // Loading values with setProgress reaches only the empty onProgressChanged, so filling the
        // bars sends nothing to the manager.
        refreshUI();

        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager changes its own state, and refreshUI then reads the brand, model and
                // params again so the bars show the new values.
                CarSoundEffectManager.getInstance().resetCarSoundEffect();
                refreshUI();
            }
        });

        view.findViewById(R.id.btn_preset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarSoundEffectManager.getInstance().presetCarSoundEffect(MainActivity.getInstance());
                refreshUI();
            }
        });


        view.findViewById(R.id.btn_back).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_actionbar_back).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_save_config).setOnClickListener(clickListener);

    }

    /**
     * Follows brand, then model, then params. If there is no brand, currentParam keeps its
     * previous value and the bars are not touched, and if currentParam is null no bar changes.
     */
    final void refreshUI(){

        carBrand = CarSoundEffectManager.getInstance().getCarBrand();
        if(carBrand!=null){
            carBrandModle = carBrand.getCarBrandModle();
            currentParam = carBrandModle.getEffxParams();
        }

        if(currentParam!=null){
            // EQ gains range -1200..1200, shifted onto the 0..2400 seek bar range
            skEq0.setProgress(currentParam.eqValues[0]+1200);
            skEq1.setProgress(currentParam.eqValues[1]+1200);
            skEq2.setProgress(currentParam.eqValues[2]+1200);
            skEq3.setProgress(currentParam.eqValues[3]+1200);
            skEq4.setProgress(currentParam.eqValues[4]+1200);
            skEq5.setProgress(currentParam.eqValues[5]+1200);
            skEq6.setProgress(currentParam.eqValues[6]+1200);
            skEq7.setProgress(currentParam.eqValues[7]+1200);
            skEq8.setProgress(currentParam.eqValues[8]+1200);
            skEq9.setProgress(currentParam.eqValues[9]+1200);
            skSpeakerCount.setProgress(currentParam.speakerCount);
            skLFreqSpkCompMode.setProgress(currentParam.lFreqSpkCompMode);
            skHFreqSpkCompMode.setProgress(currentParam.hFreqSpkCompMode);
            skBassGain.setProgress(currentParam.bassGain);
            skClarity.setProgress(currentParam.clarity);
            // The inverse of the +100 applied in onStopTrackingTouch.
            sk360Surround.setProgress(currentParam.surround360-100);
            skImageEnhance.setProgress(currentParam.imageEnhance-100);
            skRearvolume.setProgress(currentParam.rearVolume);

        }
    }

    /**
     * For brand "X" and model "Y", the file is "X_Y.txt". The toast text is chosen from the
     * boolean that CarEffectParamUtil returns.
     */
    final void saveParamToLocal(){

        String name = carBrand.getBrandName()+"_"+carBrand.getCarBrandModle().getName();
        boolean ret = CarEffectParamUtil.saveParamToLocal(name+".txt",currentParam);
        ToastUtil.showDefault(ret?"参数保存成功":"参数保存失败");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated so the content view is in place before any lookups.
        initView(view);
    }

    /**
     * Progress during a drag, or from refreshUI, is ignored; values are applied only when the drag
     * ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Turns the released bar's progress back into a stored value, reversing the refreshUI offsets;
     * for example, EQ progress 1500 becomes eqValues 300, and surround progress 30 becomes 130.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // No params have been loaded (there was no brand), so there is nothing to update or send.
        if(currentParam == null){
            return;
        }
        switch (seekBar.getId()){
            case R.id.sk_eq0:
                currentParam.eqValues[0] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_eq1:
                currentParam.eqValues[1] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_eq2:
                currentParam.eqValues[2] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_eq3:
                currentParam.eqValues[3] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_eq4:
                currentParam.eqValues[4] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_eq5:
                currentParam.eqValues[5] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_eq6:
                currentParam.eqValues[6] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_eq7:
                currentParam.eqValues[7] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_eq8:
                currentParam.eqValues[8] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_eq9:
                currentParam.eqValues[9] = seekBar.getProgress()-1200;
                break;
            case R.id.sk_speaker_count:
                currentParam.speakerCount = seekBar.getProgress();
                break;
            case R.id.sk_lfreq_comp_mode:
                currentParam.lFreqSpkCompMode = seekBar.getProgress();
                break;
            case R.id.sk_hfreq_comp_mode:
                currentParam.hFreqSpkCompMode = seekBar.getProgress();
                break;
            case R.id.sk_bass_gain:
                currentParam.bassGain = seekBar.getProgress();
                break;
            case R.id.sk_clarity:
                currentParam.clarity = seekBar.getProgress();
                break;
            case R.id.sk_360surround:
                currentParam.surround360 = seekBar.getProgress()+100;
                break;
            case R.id.sk_image_enhance:
                currentParam.imageEnhance = seekBar.getProgress()+100;
                break;
            case R.id.sk_rearvolume:
                currentParam.rearVolume = seekBar.getProgress();
                break;
        }
        // Sent after every release with the whole params object, not only the field that changed;
        // an unmatched id sends it unchanged.
        CarSoundEffectManager.getInstance().changeCarSoundEffect(currentParam);
    }
}
