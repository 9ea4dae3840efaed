/*
 * Search screen that takes keywords from an edit box, offers hot-word and history labels as
 * shortcuts, and sends a query to the search-result page through JumpUtils. onViewCreated finds
 * and skins every view, hooks the listeners up, starts the first hot-word fetch and shows the
 * keyboard when this fragment is on top. The hot-word fetch fills the full pool hotwords, and
 * changeHotWords then shows a random sample of it in hotWords. A few reserved keywords open
 * diagnostic dialogs or toggle logging and the ANR watchdog instead of searching.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.HotWord;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.log.ANRWatchDogMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.KeyBoardUtils;
import cn.zenrevik.base.util.LabelsView;
import cn.zenrevik.base.util.RandomUtils;
import cn.zenrevik.base.util.SearchHistoryUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.BuildConfig;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.search.FetchHotWordsRunner;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchFragment extends BaseKuwoFragment {
    EditText etKeywords;
    /**
     * History entries as last loaded; label clicks index into this list, so it must be the same
     * list handed to rvSearchHistory.
     */
    List historys;
    /**
     * Sample currently shown in rvHotwords; hot-word label clicks read from this list by position.
     */
    List hotWords;
    /**
     * Full pool of hot words from the last fetch, or a random pick from the bundled array when the
     * fetch returns nothing; hotWords is sampled from it.
     */
    List hotwords;
    private ImageView ivClearKeywords;
    private TextView iv_chanage_hotwords;
    private TextView iv_clear_history;
    private LabelsView rvHotwords;
    private LabelsView rvSearchHistory;
    private View search_divider;
    private TextView tv_back;
    private TextView tv_chanage_hotwords;
    private TextView tv_clear_history;
    private TextView tv_hotkey;
    private TextView tv_search;
    private TextView tv_search_history;

    public SearchFragment() {
        this.setLayoutContentId(2131230790);
        this.setLayoutTopId(2131230791, 2130969494);
    }

    /**
     * Needs at least 5 words in the pool, otherwise the labels keep their old content; with 12
     * fetched names, 10 are picked at random and both hotWords and the labels are replaced
     * together, keeping click positions aligned.
     */
    final void changeHotWords() {
        if(this.hotwords != null && this.hotwords.size() >= 5) {
            this.hotWords = RandomUtils.getRandomList(this.hotwords, 10);
            this.rvHotwords.setLabels(this.hotWords);
        }
    }

    /**
     * Shared by every clickable view; each icon and its text label map to the same action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.change_ic:
                case R.id.tv_chanage_hotwords:
                    // Starts a new fetch instead of reshuffling the existing pool, so the labels
                    // change only when the fetch callback runs.
                    SearchFragment.this.updateHotWords();
                    break;
                case R.id.clear_ic:
                case R.id.tv_clear_history:
                    // Stored history is cleared first, then reloaded from the search manager so
                    // the labels show the emptied list.
                    SearchHistoryUtils.clean();
                    SearchFragment.this.updateHistory();
                    break;
                case R.id.clear_empty_ic:
                    SearchFragment.this.etKeywords.setText("");
                    break;
                case R.id.back:
                    KwFragmentController.getInstance().back();
                    break;
                case R.id.tv_search:
                    SearchFragment.this.doSearch();
                    break;
            }
        }
    };

    /**
     * Returns true only when a real search was launched, and the editor-action handler uses that
     * to decide whether to hide the keyboard. Blank or whitespace-only input shows a toast and
     * returns false. The reserved commands "###", "###l" and "###w" show a dialog, clear the box
     * and return false without searching.
     */
    final boolean doSearch() {
        String keywords = this.etKeywords.getEditableText().toString();
        if(TextUtils.isEmpty(keywords) || TextUtils.isEmpty(keywords.trim())) {
            ToastUtil.showDefault("请输入关键字");
            return false;
        } else if("###".equals(keywords)) {
            StringBuilder builder = new StringBuilder();
            DisplayMetrics dm = new DisplayMetrics();
            // Display metrics give the window's reported size and density; the decor view size
            // below is the laid-out size and can differ from it.
            this.mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            builder.append("分辨率:").append(dm.widthPixels).append("x").append(dm.heightPixels);
            builder.append(",真实分辨率:");
            // Any exception while reading the decor view is ignored, so the label ",真实分辨率:" may be
            // left with no value after it.
            try {
                View decorView = this.mActivity.getWindow().getDecorView();
                builder.append(decorView.getWidth()).append("x").append(decorView.getHeight());
            } catch (Exception e) {

            }

            // Two dimension resources are shown as x400 and y400 to check which resource bucket
            // the device picks.
            int w400 = this.getResources().getDimensionPixelSize(2130968996);
            int h400 = this.getResources().getDimensionPixelSize(2130969997);
            builder.append(String.format(",x400:%s y400:%s", w400, h400));
            builder.append(",dDpi:").append(dm.densityDpi)
                    .append(",sDensity:").append(dm.scaledDensity)
                    .append(",density:").append(dm.density)
                    .append(",打包时间:").append("2021-06-29")
                    .append(",版本:").append(DeviceUtils.VERSION_CODE)
                    .append(",渠道:").append(DeviceUtils.UMENG_CHANNEL)
                    .append(",log:").append(LogMgr.isDebugEnabled()?"打开":"关闭")
                    .append(",watchDog:").append(ANRWatchDogMgr.isRunning()?"打开":"关闭")
            ;


            DialogUtils.showSimpleWhiteDialog(this.getContext(), "KwCarInfo", builder.toString(), "确定", null);
            this.etKeywords.setText("");
            return false;
        } else if("###l".equals(keywords)) {
            // Toggles the debug log switch and reports its new state in a dialog.
            if(LogMgr.isDebugEnabled()) {
                LogMgr.setDebugEnabled(false);
                DialogUtils.showSimpleWhiteDialog(this.getContext(), "KwCarInfo", "log已关闭", "确定", null);
            } else {
                LogMgr.setDebugEnabled(true);
                DialogUtils.showSimpleWhiteDialog(this.getContext(), "KwCarInfo", "log已打开", "确定", null);
            }

            this.etKeywords.setText("");
            return false;
        } else if("###w".equals(keywords)) {
            // Starts or stops the ANR watchdog, whichever is the opposite of its current state.
            if(ANRWatchDogMgr.isRunning()) {
                ANRWatchDogMgr.stop();
                DialogUtils.showSimpleWhiteDialog(this.getContext(), "KwCarInfo", "watchDog已关闭", "确定", null);
            } else {
                ANRWatchDogMgr.start();
                DialogUtils.showSimpleWhiteDialog(this.getContext(), "KwCarInfo", "watchDog已打开", "确定", null);
            }

            this.etKeywords.setText("");
            return false;
        } else {
            // "#vip" shows the uid and session id of both the logged-in user and the temporary
            // charge user, and unlike the other commands it then carries on into a normal search.
            if("#vip".equals(keywords)) {
                String uidNum = "";
                String sid = "";
                String vUidNum = "";
                String vSid = "";
                UserInfo info = ModMgr.getUserInfoMgr().getUserInfo();
                UserInfo vinfo = MusicChargeUtils.getTempUserInfo();
                // A missing user leaves its fields as empty strings, so the dialog still shows
                // every label.
                if(info != null) {
                    uidNum = String.valueOf(info.getUid());
                    sid = info.getSessionId();
                }

                if(vinfo != null) {
                    vUidNum = String.valueOf(vinfo.getUid());
                    vSid = vinfo.getSessionId();
                }

                MusicChargeUtils.getTempUserInfo();

                DialogUtils.showSimpleWhiteDialog(this.getContext(), "KwCarInfo", "uid: " + uidNum + "\r\nsid:" + sid + "\r\nvuid: " + vUidNum + "\r\nvsid:" + vSid, null, null);
            }

            // The box is cleared only after the jump, so the keyword passed on is the
            // trimmed-check text exactly as typed.
            JumpUtils.jumpToSearchResult(keywords);
            this.etKeywords.setText("");
            return true;
        }
    }

    /**
     * Called once at setup and again on each text change, so the clear button is visible only
     * while the box holds text.
     */
    final void updateClearIcon() {
        if(TextUtils.isEmpty("" + this.etKeywords.getEditableText())) {
            this.ivClearKeywords.setVisibility(View.GONE);
        } else {
            this.ivClearKeywords.setVisibility(View.VISIBLE);
        }
    }

    final void updateHistory() {
        // A null history from the search manager becomes an empty list, so setLabels and later
        // label clicks never see null.
        this.historys = ModMgr.getSearchMgr().getSearchHistory();
        if(this.historys == null) {
            this.historys = new ArrayList();
        }

        this.rvSearchHistory.setLabels(this.historys);
    }

    final void updateHotWords() {
        (new FetchHotWordsRunner(new FetchHotWordsRunner.FetchHostWordsListener() {
            public void onFetchHotWord(List<HotWord> wors) {
                // The pool is replaced with a new list before filling, so names from an earlier
                // fetch never mix with new ones.
                SearchFragment.this.hotwords = new ArrayList();
                if(wors != null && !wors.isEmpty()) {
                    for(int i = 0; i < wors.size(); ++i) {
                        SearchFragment.this.hotwords.add(((HotWord)wors.get(i)).getName());
                    }
                } else {
                    // With no fetched words, 20 random entries from the bundled hot-key array
                    // become the pool instead.
                    SearchFragment.this.hotwords = RandomUtils.getRandomList(Arrays.asList(SearchFragment.this.getResources().getStringArray(R.array.search_hotkeys)), 20);
                }

                SearchFragment.this.changeHotWords();
            }
        })).start();
    }

    @Override
    public void onFragmentResume()
    {
        // History is reloaded on every resume, so searches made while another screen was on top
        // show up when returning.
        super.onFragmentResume();
        updateHistory();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.search_divider = view.findViewById(R.id.search_divider);
        // Each view is skinned from SkinMgr right after it is found, so colors and backgrounds
        // follow the active skin rather than the layout defaults.
        this.search_divider.setBackgroundColor(SkinMgr.getInstance().getSkinColor(2130903085));
        this.rvHotwords = (LabelsView) view.findViewById(R.id.lv_search_hotwords);
        this.rvSearchHistory = (LabelsView) view.findViewById(R.id.lv_search_history);
        this.rvHotwords.setLabelTextColor(SkinMgr.getInstance().getSkinColor(2130903087));
        this.rvHotwords.setLabelBackgroundDrawable(SkinMgr.getInstance().getSkinDrawable(2131034431));
        this.rvSearchHistory.setLabelBackgroundDrawable(SkinMgr.getInstance().getSkinDrawable(2131034431));
        this.rvSearchHistory.setLabelTextColor(SkinMgr.getInstance().getSkinColor(2130903087));
        this.tv_search = (TextView) view.findViewById(R.id.tv_search);
        this.tv_search.setTextColor(SkinMgr.getInstance().getSkinColor(2130903091));
        this.tv_search.setBackground(SkinMgr.getInstance().getSkinDrawable(2131034400));
        this.tv_search.setOnClickListener(this.onClickListener);
        this.tv_clear_history = (TextView) view.findViewById(R.id.tv_clear_history);
        this.tv_clear_history.setTextColor(SkinMgr.getInstance().getSkinColor(2130903087));
        this.tv_clear_history.setOnClickListener(this.onClickListener);
        this.iv_clear_history = (TextView) view.findViewById(R.id.clear_ic);
        this.iv_clear_history.setTextColor(SkinMgr.getInstance().getSkinColor(2130903087));
        this.iv_clear_history.setOnClickListener(this.onClickListener);
        this.tv_search_history = (TextView) view.findViewById(R.id.tv_search_history);
        this.tv_search_history.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        this.tv_hotkey = (TextView) view.findViewById(R.id.tv_hotkey);
        this.tv_hotkey.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        this.tv_chanage_hotwords = (TextView) view.findViewById(R.id.tv_chanage_hotwords);
        this.tv_chanage_hotwords.setTextColor(SkinMgr.getInstance().getSkinColor(2130903087));
        this.tv_chanage_hotwords.setOnClickListener(this.onClickListener);
        this.iv_chanage_hotwords = (TextView) view.findViewById(R.id.change_ic);
        this.iv_chanage_hotwords.setTextColor(SkinMgr.getInstance().getSkinColor(2130903087));
        this.iv_chanage_hotwords.setOnClickListener(this.onClickListener);
        this.tv_back = (TextView) view.findViewById(R.id.back);
        this.tv_back.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        this.tv_back.setOnClickListener(this.onClickListener);
        this.ivClearKeywords = (ImageView) view.findViewById(R.id.clear_empty_ic);
        this.ivClearKeywords.setOnClickListener(this.onClickListener);
        this.etKeywords = (EditText) view.findViewById(R.id.et_search_keywords);
        this.etKeywords.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        this.etKeywords.setBackground(SkinMgr.getInstance().getSkinDrawable(2131034398));
        // The label's position indexes hotWords, which changeHotWords always sets together with
        // the labels.
        this.rvHotwords.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            public void onLabelClick(TextView label, Object data, int position) {
                JumpUtils.jumpToSearchResult((String)SearchFragment.this.hotWords.get(position));
            }
        });
        this.rvSearchHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            public void onLabelClick(TextView label, Object data, int position) {
                JumpUtils.jumpToSearchResult((String)SearchFragment.this.historys.get(position));
            }
        });
        // Runs only after rvHotwords has been found, because the fetch callback writes labels into
        // it.
        this.updateHotWords();
        this.updateClearIcon();
        this.etKeywords.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Prints the focus state to standard output.
                System.out.println("" + hasFocus);
            }
        });
        // Only onTextChanged does work, refreshing the clear button on every edit.
        this.etKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SearchFragment.this.updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The build flag is looked up by name, it may be absent from BuildConfig
        try {
            // When the flag is true, the keyboard shows a Done key, which the editor-action
            // handler below treats as hiding the keyboard only, so searching then happens through
            // the search button.
            if((Boolean) BuildConfig.class.getField("searchBtnIsDone").get(BuildConfig.class)){
                this.etKeywords.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A failed search returns true, so the action is consumed and the keyboard stays
                // open for correcting the input; a successful one hides the keyboard and returns
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索按钮
                    boolean isSuccess = SearchFragment.this.doSearch();
                    if (isSuccess) {
                        KeyBoardUtils.hideKeyboard(v);
                    }
                    return !isSuccess;
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyBoardUtils.hideKeyboard(v);
                    return false;
                }
                return false;

            }
        });
        BaseKuwoFragment topFragment = KwFragmentController.getInstance().getTopFragment();
        // The keyboard opens only when this very instance is the top fragment, so it does not pop
        // up while the screen is being built behind another one.
        if(topFragment instanceof SearchFragment && topFragment == this){
            KeyBoardUtils.asyncShowKeyboard(this.etKeywords);
        }
    }

}
