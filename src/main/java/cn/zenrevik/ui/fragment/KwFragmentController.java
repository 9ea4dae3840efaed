/*
 * Keeps one app-wide record of which page fragments are shown in an activity, in two kinds. Root
 * pages have their tags in rootTags, with the current one in rootTopTag; pages stacked above the
 * current root have their tags on backStacks. init must be called first to set the FragmentManager
 * and container ids. After that, showFragment adds, hides, shows or removes fragments by tag, back
 * removes the top stacked page, and the top-fragment getters read the same state. Opening a root
 * page removes every stacked page, and onActivityResumse and onActivityPuase forward lifecycle
 * calls to the top page only.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.core.messagemgr.MessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class KwFragmentController {

	private static KwFragmentController _INSTANCE;
	private static boolean _isInteralCall;

	public static KwFragmentController getInstance() {
		if (_INSTANCE == null) {
			synchronized (KwFragmentController.class) {
				if (_INSTANCE == null) {
					// The flag is true only around this constructor call, so a constructor call
					// from anywhere else finds it false and throws.
					_isInteralCall = true;
					_INSTANCE = new KwFragmentController();
					_isInteralCall = false;
				}
			}
		}
		return _INSTANCE;
	}

	/**
	 * Null until init runs and again after release; the methods that look up or change fragments,
	 * apart from clearAllFragment, need init to have run.
	 */
	FragmentManager fm = null;
	static final String TAG = KwFragmentController.class.getSimpleName();
	private int containerId = -1;
	private int fullscreenContainerId = -1;

	/**
	 * Tags of stacked pages, with the top last; it is emptied whenever a root page is opened.
	 */
	private Stack<String> backStacks = new Stack<>();
	private List<String> rootTags = new ArrayList<>();
	private String rootTopTag = null;


	private FragmentManager.OnBackStackChangedListener _onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {

		@Override
		public void onBackStackChanged() {
		}
	};

	private KwFragmentController() {
		if (!_isInteralCall) {
			throw new IllegalAccessError(
					"不允许直接调用这个方法,请调用getInstance获得实例对象");
		}

	}

	/**
	 * 获得最顶部的Fragment
	 *
	 * @return null 找不到顶部的Fragment
	 */
	public BaseKuwoFragment getTopFragment() {
		// Stacked pages cover the root, so the top is the back-stack top when there is one, and
		// otherwise the current root.
		String tag = getTopTag();
		if (tag != null) {
			return (BaseKuwoFragment) fm.findFragmentByTag(tag);
		} else {
			return null;
		}
	}

	public String getTopTag() {
		String top = getBackstackTopTag();
		// isEmpty treats both null and an empty tag as no stacked page.
		if (TextUtils.isEmpty(top)) {
			top = getRootTopTag();
		}
		return top;
	}

	public BaseKuwoFragment getBackstackTopFragment() {
		String topTag = getBackstackTopTag();
		if (topTag != null) {
			return (BaseKuwoFragment) fm.findFragmentByTag(topTag);
		} else {
			return null;
		}
	}

	public String getBackstackTopTag() {
		if (backStacks.isEmpty()) {
			return null;
		} else {
			return backStacks.peek();
		}
	}

	public String getRootTopTag() {
		return rootTopTag;
	}

	public BaseKuwoFragment getRootTopFragment() {
		String rootTopTag = getRootTopTag();
		if (rootTopTag != null) {
			return (BaseKuwoFragment) fm.findFragmentByTag(rootTopTag);
		} else {
			return null;
		}
	}

	/**
	 * 根据参数隐藏或显示指定的Fragment
	 */
	public void restoreFragment(boolean isHidden, Fragment fragment) {
		// Uses commit, not commitAllowingStateLoss as the other methods do, so calling it after
		// the activity saved its state throws IllegalStateException.
		FragmentTransaction transaction = fm.beginTransaction();
		if (isHidden) {
			transaction.hide(fragment);
		} else {
			transaction.show(fragment);
		}
		transaction.commit();
	}

	/**
	 * 返回并关闭上一层
	 */
	public boolean back() {

		// False means nothing was closed; root pages are never closed here.
		if (backStacks.empty()) {
			return false;
		} else {
			String currentTag = backStacks.pop();
			// The page to reveal is the next stacked tag, or the current root when the popped page
			// was the last one. Example: with root R and stack [A, B], B is removed and A shown;
			// then with [A], A is removed and R shown.
			String preTag = rootTopTag;
			int size = backStacks.size();
			if (size >= 1) {
				preTag = backStacks.peek();
			}
			BaseKuwoFragment preFragment = (BaseKuwoFragment) fm
					.findFragmentByTag(preTag);
			BaseKuwoFragment currentFragment = (BaseKuwoFragment) fm
					.findFragmentByTag(currentTag);

			LogMgr.logDebug(TAG, "back fragment:" + currentTag);
			if (currentFragment != null) {

				FragmentTransaction transaction = fm.beginTransaction();
				transaction.remove(currentFragment);
				transaction.show(preFragment);
				transaction.commitAllowingStateLoss();

				return true;
			} else {
				// If no fragment has the popped tag, the tag goes back on the stack so the stack
				// is unchanged, and true is still returned.
				backStacks.push(currentTag);
				LogMgr.logDebug(TAG, "back fragment is null:" + currentTag);
				return true;
			}
		}
	}

	/**
	 * 显示指定的Fragment 并且隐藏上一个
	 *
	 * @return 返回显示的Fragment
	 */
	public BaseKuwoFragment showFragment(String fragmentTag, Class fragementCls,
										 Bundle args) {

		FragmentTransaction transaction = fm.beginTransaction();
		LogMgr.logDebug(TAG, String.format("showFragment:%s Class:%s", fragmentTag, fragementCls != null ? fragementCls.toString() : ""));
		String backStackTopTag = null;
		// isInBackStack is tested before isInRoot below, so a tag found in both is handled as a
		// stacked page.
		if (!backStacks.isEmpty()) {
			backStackTopTag = getBackstackTopTag();
		}

        /* 3种情况分析
		 * 情况1： rootTags中存在 backStacks 中没有该tag— 移除所有backstack中的 ROOT RootFragmentInterface = true 并且存在于 rootTags中
		 * 情况2： rootTags中存在 backStacks 中有该tag
		 * 情况3： rootTags中不存在 backStacks 中有此tag
		 * 		   rootTags中不存在 backStacks 中没有此tag
		 *
		 * */

		boolean isInRoot = rootTags.contains(fragmentTag);// 存在于baseRoot

		boolean isInBackStack = backStacks.contains(fragmentTag);// 存在于backstack

		boolean backStackTopEqls = fragmentTag.equals(backStackTopTag);

		if (!isInRoot && !isInBackStack) {// 不存在任何已有的Fragment
			BaseKuwoFragment fragment = null;
			try {
				// Needs a public no-argument constructor; if newInstance fails, the exception is
				// dropped, nothing is committed and null is returned.
				fragment = (BaseKuwoFragment) fragementCls.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
			}
			if (fragment != null) {
				fragment.setKuwoBundle(args);
				fragment.setFragmentTag(fragmentTag);
				// Fragments that implement FullScreenFragmentInterface go into the full-screen
				// container, and all others into the normal one.
				if (fragment instanceof FullScreenFragmentInterface) {
					transaction.add(fullscreenContainerId, fragment, fragmentTag);
				} else {
					transaction.add(containerId, fragment, fragmentTag);
				}
				// 隐藏上一个
				BaseKuwoFragment preFragment = getBackstackTopFragment();
				if (preFragment == null) {
					if (!TextUtils.isEmpty(rootTopTag)) { // 尝试获取上一个RootFragment
						preFragment = (BaseKuwoFragment) fm
								.findFragmentByTag(rootTopTag);
					}

				}
				if (preFragment != null) {
					transaction.hide(preFragment);
				}
				// A new root becomes rootTopTag, and every stacked fragment is removed in the same
				// transaction. Any other page is pushed, and a garbage collection is requested
				// through MessageManager.postNow.
				if (fragment instanceof RootFragmentInterface) {
					rootTopTag = fragmentTag;
					rootTags.add(rootTopTag);
					// 清空之前的back 栈
					if (!backStacks.isEmpty()) {
						while (!backStacks.isEmpty()) {
							String bTag = backStacks.pop();
							Fragment f = fm.findFragmentByTag(bTag);
							if (f != null) {
								transaction.remove(f);
							}
						}
					}
				} else {
					backStacks.push(fragmentTag);
					MessageManager.getInstance().postNow(new MessageManager.Runner() {
						@Override
						public void call() {

							Runtime runtime = Runtime.getRuntime();
							runtime.gc();
						}
					});
				}


				transaction.commitAllowingStateLoss();

			}
			return fragment;
		} else {
			Fragment fragment;
			if (isInBackStack) {
				// Already on top: the transaction is left uncommitted and the existing fragment is
				// returned.
				if (backStackTopEqls) {
					// nothing to do
				} else {
					// 清空 返回经过保留的页面
					while (!backStacks.isEmpty()) {
						// The loop ends when the tracked top equals the requested tag. Example:
						// with stack [A, B, C] and A requested, C is removed (top becomes B), then
						// B (top becomes A), and A is shown.
						if (fragmentTag.equals(backStackTopTag)) {
							break;
						}
						String tag = backStacks.pop();
						if (!backStacks.isEmpty()) {
							backStackTopTag = getBackstackTopTag();
						}
						Fragment f = fm.findFragmentByTag(tag);
						if (f != null) {
							transaction.remove(f);
						}

					}
					fragment = fm.findFragmentByTag(fragmentTag);
					if (fragment != null) {
						transaction.show(fragment);
					}
					transaction.commitAllowingStateLoss();
				}
			} else if (isInRoot) {
				// Returning to a root page drops the whole back stack and shows the root again. A
				// different root is switched to by hiding the old root.
				while (!backStacks.isEmpty()) {
					String bTag = backStacks.pop();
					Fragment f = fm.findFragmentByTag(bTag);
					if (f != null) {
						transaction.remove(f);
					}
				}
				if (!fragmentTag.equals(rootTopTag)) {
					Fragment f;
					f = fm.findFragmentByTag(rootTopTag);
					if (f != null) {
						transaction.hide(f);
					}

					rootTopTag = fragmentTag;
				}
				// rootTopTag now equals fragmentTag, so this shows the requested root, including a
				// root that was already current.
				Fragment f = fm.findFragmentByTag(rootTopTag);
				if (f != null) {
					transaction.show(f);
				}
				transaction.commitAllowingStateLoss();

			}

			// Returns whatever fragment fm holds under the tag, or null if there is none.
			Fragment f = fm.findFragmentByTag(fragmentTag);
			return (BaseKuwoFragment) f;
		}

	}

	public void clearAllFragment() {
		// Clears both tag lists but leaves rootTopTag as it is.
		rootTags.clear();
		backStacks.clear();

		if (fm == null) {
			LogMgr.logDebug(TAG, "clearAllFragment,为空");

		} else {
			List<Fragment> list = fm.getFragments();
			if (list == null || list.size() == 0) {
				return;
			}
			FragmentTransaction transaction = fm.beginTransaction();
			for (Fragment f : list) {
				if (f != null) {
					transaction.remove(f);
				}
			}
			// The removal is also recorded on the FragmentManager's own back stack and committed
			// allowing state loss.
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
	}

	public void init(FragmentActivity fa, int containerId,
					 int fullscreenContainerId) {
		this.fullscreenContainerId = fullscreenContainerId;
		this.containerId = containerId;
		// On the first init, fm is still null here, so this call only clears the tag lists; the
		// call after fm is set removes the fragments.
		clearAllFragment();
		fm = fa.getSupportFragmentManager();
		fm.addOnBackStackChangedListener(_onBackStackChangedListener);
		LogMgr.logDebug(TAG, "clearAllFragment");
		clearAllFragment();

	}

	public void onActivityResumse() {
		BaseKuwoFragment fragment = getTopFragment();
		if (fragment != null) {
			// Only the top page gets onFragmentResume; hidden pages below it are not called.
			fragment.onFragmentResume();
		}

	}

	public void onActivityPuase() {
		BaseKuwoFragment fragment = getTopFragment();
		if (fragment != null) {
			fragment.onFragmentPause();
		}

	}

	public void release() {
		if (fm != null) {
			// After this, the methods that use fm need init to run again.
			fm = null;
		}
	}
}
