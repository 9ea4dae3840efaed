/*
 * Handles taps on the rows of the mine page. It reads the tapped row's type code from the
 * KuwoLocalAdapter and then jumps to another page, opens a dialog, or toggles a setting. The codes
 * are the ones MineFragment.update() gives each row, so the handler does not depend on row
 * position. Confirm dialogs get follow-up listeners from the MineFragment$1$n classes, and the
 * toggle path ends by rebuilding the menu through MineFragment.update().
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.base.util.PlayMusicHelper;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.mod.userinfo.UserInfoHelper;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter.OnItemClickListener;
import cn.zenrevik.ui.adapter.KuwoLocalAdapter;
import cn.zenrevik.ui.dialog.DialogUtils;

class MineFragment$1 implements BaseKuwoAdapter.OnItemClickListener {
   final MineFragment fragment;

   MineFragment$1(MineFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(BaseKuwoAdapter adapter, int position) {
      KuwoLocalAdapter.KuwoLocalItem item = ((KuwoLocalAdapter)adapter).getItem(position);
      // Type 7 and any unknown type do nothing. Type 11 is the only case that breaks out of the
      // switch instead of returning, so it alone reaches the toggle code after the switch.
      switch(item.getType()) {
      case 1:
         JumpUtils.jump(item.getMusicList(), SourceType.MINE);
         return;
      case 2:
         JumpUtils.jump(12);
         return;
      case 3:
         JumpUtils.jump(11);
         return;
      case 4:
         // When quality can't be set, the tap is silently ignored.
         if(PlayMusicHelper.canSetMusicQuality()) {
            DialogUtils.showListenQualitySelectDialog(this.fragment.getActivity());
         }
         return;
      case 5:
         // One row serves both login and logout: logged-in users get a confirm dialog, everyone
         // else gets the login dialog.
         if(UserInfoHelper.isLoggedIn()) {
            DialogUtils.showSimpleWhiteDialog(this.fragment.getContext(), "悦听提示", "是否确定退出登录？", "确定", "取消", new MineFragment$1$1(this));
            return;
         }

         DialogUtils.showLoginDialog(this.fragment.getContext());
         return;
      case 6:
         DialogUtils.showDownloadQualitySelectDialog(this.fragment.getContext());
         return;
      case 7:
      default:
         return;
      case 11:
         break;
      case 8:
         DialogUtils.showSimpleWhiteDialog(this.fragment.getContext(), "清除缓存", "此操作您将会清空搜索历史，歌词缓存，图片缓存，试听缓存！", "清除", "取消", new MineFragment$1$2(this));
         return;
      case 9:
         JumpUtils.jumpToCheckUpdate();
         return;
      case 10:
         App.getInstance().exitApp();
         return;
      case 12:
         JumpUtils.jump(10);
         return;
      case 13:
         if(!UserInfoHelper.isLoggedIn()) {
            DialogUtils.showLoginDialog(this.fragment.getContext());
            return;
         } else {
            JumpUtils.jump(13);
            return;
         }
      case 14:
         JumpUtils.JumpToWebVipPayFragment(MusicBagLog.PathFrom.PAGE_MINE, null);
         return;
      case 15:
         JumpUtils.jump(4);
         return;
      }

      // Current download-while-playing flag, falling back to the settings default when no value is
      // stored.
      boolean enabled = ConfMgr.getBooleanValue("", "download_when_play_setting_enable", SettingsDefualtValueUtls.isDownloadWhenListen());
      // When the flag is off, the user is asked before it is enabled, and the current value goes
      // to the dialog listener. When it is on, it is switched off at once: true is written back as
      // false.
      if(!enabled) {
         DialogUtils.showSimpleWhiteDialog(this.fragment.getContext(), "提 示", this.fragment.getResources().getString(2131427368), "开启", "取消", new MineFragment$1$3(this, enabled));
      } else {
         ConfMgr.setBooleanValue("", "download_when_play_setting_enable", !enabled, true);
      }

      // Rebuilds the menu rows after either branch of the toggle.
      this.fragment.update();
   }
}
