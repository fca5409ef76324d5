/*
 * Runs the home page's gesture navigation for a scroll gesture controller, which reads bounds and
 * offsets from it and feeds it drag progress that moves panels and the dim mask. scrollLeftInstant
 * prepares a transition, and scrollRightInstant commits the settled mode. Gesture indexes become
 * page modes through modeFromIndex, and the committed mode decides which panel becomes
 * currentPage, which other pages are released and which stats events fire. Shared state lives on
 * the Home4Page fields mode, currentPage, rightMode and expanded, and the getters read panel
 * translations back so a drag continues from where the view sits.
 */
package cn.garmevio.home.home4;

import android.view.View;

import cn.garmevio.boot.BootImgHelper;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.HashMap;

import my.zaldeZo.R;

class Home4ModeCallback implements ScrollGestureController.ScrollTarget {
	final Home4Page page;
	
	Home4ModeCallback(Home4Page page) {
		this.page = page;
	}
	
	@Override
	public boolean isEnabled() {
		// Gestures are ignored until the page sets ready.
		return page.ready;
	}
	
	/**
	 * Swaps the mode 2 page for the main page (4), opened with the default data.
	 */
	@Override
	public void onSettled() {
		page.closePage(2, false);
		page.openPage(4, false, page.defaultData);
	}
	
	/**
	 * Commits the mode a gesture ended in. For example, with rightMode false, index 1 maps to mode
	 * 5, so the left panel becomes current and pages 7, 3, 1 and 8 are released. The mode is then
	 * stored in pageParams under cur_mode and the UI is re-enabled.
	 */
	@Override
	public void scrollRightInstant(int offset, int mode, boolean shouldUseAnimation) {
		int oldMode = page.mode;
		int newMode = modeFromIndex(mode);
		// The outgoing UiController page is told the new mode before switching; this is skipped on
		// the first commit, when mode is still 0, and when the mode does not change.
		if(oldMode != 0 && oldMode != newMode && (page.currentPage != null && page.currentPage instanceof UiController)) {
			((UiController)page.currentPage).setPageIndex(newMode);
		}
		// From a non-main panel only a return to main (4) changes anything: current page,
		// rightMode, expanded and mask are reset. A non-main to non-main move only updates mode.
		if(oldMode != 0 && oldMode != 4) {
			if(newMode == 4) {
				if(shouldUseAnimation) {
					if(oldMode == 1) {
						MyBeautyStat.trackClick(R.string.选相册_选相册_主页面_下拉返回);
					} else if(oldMode == 4) {
						MyBeautyStat.trackClick(2131823238);
					}
				}
				// Leaving the right panel releases its page.
				if(oldMode == 7) {
					page.releasePage(7);
				}
				if(oldMode == 2) {
					MyBeautyStat.trackClick(2131823114);
				}
				if(oldMode == 5) {
					MyBeautyStat.trackClick(2131822472);
				}
				// Every return to main records the home stat except a return from the left panel
				// (5).
				if(oldMode != 5) {
					StatTracker.track(page.getContext(), R.integer.首页);
				}
				page.currentPage = page.mainPage;
				page.rightMode = false;
				page.expanded = false;
				page.maskView.setAlpha(0);
			}
		} else {
			// Path for the first commit (mode 0) or a start from main: choose the new current
			// page.
			if(oldMode == 0 && (newMode == 5 || newMode == 4)) {
				StatTracker.track(page.getContext(), R.integer.首页);
			}
			// Unlike the branch above, this path does not clear expanded.
			if(newMode == 4) {
				page.rightMode = false;
				page.currentPage = page.mainPage;
				page.maskView.setAlpha(0);
			} else {
				// Opening the right panel (7) releases no other page.
				if(newMode == 7) {
					if(shouldUseAnimation) {
						StatTracker.track(page.getContext(), R.integer.首页_点击左下角商业);
						MyBeautyStat.trackClick(R.string.首页_首页_主页面_点击左下角商业);
					}
					page.currentPage = page.rightPanel;
				} else if(newMode == 5) {
					if(shouldUseAnimation) {
						StatTracker.track(page.getContext(), R.integer.首页_左滑个人中心);
						MyBeautyStat.trackClick(R.string.首页_首页_主页面_左滑个人中心);
					}
					page.currentPage = page.leftPanel;
					page.releasePage(7);
					page.releasePage(3);
					page.releasePage(1);
					page.releasePage(8);
				}
				// A separate if from the 7/5 chain. Each of modes 3, 2, 1 and 8 releases every
				// other mode among 1, 3, 5, 7 and 8.
				if(newMode == 3) {
					if(shouldUseAnimation) {
						StatTracker.track(page.getContext(), R.integer.首页_右滑素材商店);
						MyBeautyStat.trackClick(R.string.首页_首页_主页面_右滑素材商店);
					}
					// bottomPanel and communityPage may be null; currentPage then becomes null,
					// and the UiController calls below skip it.
					if(page.bottomPanel != null) {
						page.bottomPanel.onPageShow();
					}
					page.currentPage = page.bottomPanel;
					page.releasePage(1);
					page.releasePage(7);
					page.releasePage(5);
					page.releasePage(8);
				} else if(newMode == 2) {
					if(shouldUseAnimation) {
						StatTracker.track(page.getContext(), R.integer.首页_下拉运营中心);
						MyBeautyStat.trackClick(R.string.首页_首页_主页面_下拉运营中心);
					}
					if(page.communityPage != null) {
						page.communityPage.refresh(page.getContext());
					}
					page.currentPage = page.communityPage;
					page.releasePage(3);
					page.releasePage(1);
					page.releasePage(7);
					page.releasePage(5);
					page.releasePage(8);
				} else if(newMode == 1) {
					if(shouldUseAnimation) {
						StatTracker.track(page.getContext(), R.integer.首页_上拉打开相册);
						MyBeautyStat.trackClick(R.string.首页_首页_主页面_上拉打开相册);
					}
					page.currentPage = page.albumPage;
					page.releasePage(7);
					page.releasePage(3);
					page.releasePage(5);
					page.releasePage(8);
				} else if(newMode == 8) {
					page.releasePage(7);
					page.releasePage(3);
					page.releasePage(5);
					page.releasePage(1);
					page.currentPage = page.expandedPanel;
				}
			}
		}
		page.mode = newMode;
		page.homeData.pageParams.put("cur_mode", page.mode);
		// The incoming UiController page gets the previous mode through setPageCount.
		if(oldMode != newMode && (page.currentPage != null && page.currentPage instanceof UiController)) {
			((UiController)page.currentPage).setPageCount(oldMode);
		}
		page.setUiEnabled(true);
	}
	
	/**
	 * Prepares a transition: it records whether animation was off, disables input on the current
	 * UiController page and readies the panels and the mask.
	 */
	@Override
	public void scrollLeftInstant(int offset, int mode, boolean shouldUseAnimation) {
		int oldMode = page.mode;
		int newMode = modeFromIndex(mode);
		if(shouldUseAnimation == false) {
			page.canAnimate = false;
		}
		if(page.currentPage != null && page.currentPage instanceof UiController) {
			((UiController)page.currentPage).setUiEnable(false);
		}
		// Preparation is skipped on the first gesture and for any move into or out of the
		// community mode (2), except when the target is 8. Example: 4 to 5 prepares, 4 to 2 does
		// not.
		if((oldMode != 0 && oldMode != 2 && newMode != 2) || newMode == 8) {
			page.prepareScroll();
			page.getMyInfo();
			page.maskView.setVisibility(View.VISIBLE);
		}
		// This tests the raw index, not newMode. From main, index 8 pre-shows the album page
		// whether it resolves to 8 or 1.
		if(oldMode == 4) {
			if(mode == 8) {
				if(page.albumPage != null) {
					page.albumPage.onPreShow();
				}
			}
		}
	}
	
	@Override
	public int getScreenHeight() {
		return ScreenUtils.getScreenHeight();
	}
	
	/**
	 * When expanded, closes page 8; otherwise opens the album page (1) with menu data. Returns
	 * expanded.
	 */
	@Override
	public boolean isBottomReached() {
		if(page.expanded) {
			page.closePage(8, false);
		} else {
			page.openPage(1, false, page.menuData);
		}
		return page.expanded;
	}
	
	/**
	 * Closes page 3 and always lets the move proceed.
	 */
	@Override
	public boolean isTopReached() {
		page.closePage(3, false);
		return true;
	}
	
	@Override
	public void scrollLeft(int rightBound, int topBound, float percentage) {
		if(page.maskView != null) {
			// The mask fades in over the first 10% of progress, then stays opaque: 0.05 gives
			// alpha 0.5, and 0.3 gives 1.
			if(percentage <= 0.1f) {
				page.maskView.setAlpha(percentage * 10);
			} else {
				page.maskView.setAlpha(1);
			}
		}
		// Horizontal drags move whichever side panel rightMode selects.
		if(page.rightMode) {
			if(page.rightPanel != null) {
				page.rightPanel.setTranslationX(rightBound);
			}
		} else {
			if(page.leftPanel != null) {
				page.leftPanel.setTranslationX(rightBound);
			}
		}
	}
	
	@Override
	public void scrollUp(int rightBound, int topBound, float percentage) {
		if(page.maskView != null) {
			if(percentage <= 0.1f) {
				page.maskView.setAlpha(percentage * 10);
			} else {
				page.maskView.setAlpha(1);
			}
		}
		if(page.expanded) {
			if(page.expandedPanel != null) {
				page.expandedPanel.setTranslationY(topBound);
			}
		} else {
			if(page.albumPage != null) {
				page.albumPage.setTranslationY(topBound);
			}
		}
	}
	
	@Override
	public void scrollDown(int rightBound, int topBound, float percentage) {
		if(page.maskView != null) {
			if(percentage <= 0.1f) {
				page.maskView.setAlpha(percentage * 10);
			} else {
				page.maskView.setAlpha(1);
			}
		}
		// Moves the bottom panel on X, matching getBottomBound, which reads its X translation.
		if(page.bottomPanel != null) {
            page.bottomPanel.setTranslationX(rightBound);
		}
	}
	
	@Override
	public void scrollRight(int rightBound, int topBound, float percentage) {
		page.setTopTranslationY(topBound);
	}
	
	@Override
	public boolean canDrag() {
		// In right mode, opens page 7 with a boot_img entry taken from the main page's left ad
		// resource, or from BootImgHelper when the main page is absent. Otherwise it swaps the
		// left panel page for main. Returns rightMode.
		if(page.rightMode) {
            HashMap<String, Object> map = new HashMap<>();
            if(page.mainPage != null) {
                map.put("boot_img", page.mainPage.getLeftAdRes());
            } else {
                map.put("boot_img", BootImgHelper.getBootImg(page.getContext()));
            }
			page.openPage(7, false, map);
		} else {
			page.closePage(5, false);
			page.openPage(4, false, page.defaultData);
		}
		return page.rightMode;
	}
	
	@Override
	public boolean canScrollUp() {
		// && binds tighter than ||, so scrolling up is blocked when main is locked or whenever
		// mode is 8; in album mode the album page decides.
		if(page.mode == 4 && page.locked || page.mode == 8) {
			return false;
		}
		if(page.mode == 1) {
			if(page.albumPage != null) {
				return page.albumPage.canClose();
			}
		}
		return true;
	}
	
	// Maps a gesture index to a page mode: 4 main, 5/7 left/right panel, 2 community,
	// 3 theme list, 1 album, 8 expanded panel.
	protected int modeFromIndex(int index) {
		// Unlisted indexes fall back to main (4). Indexes 8 and 1 depend on expanded and rightMode
		// at the moment of the call.
		int mode = 4;
		switch(index) {
			case 4:
				mode = 3;
			break;
			case 2:
				mode = 2;
			break;
			case 8:
				if(page.expanded) {
					mode = 8;
				} else {
					mode = 1;
				}
			break;
			case 1:
				if(page.rightMode) {
					mode = 7;
				} else {
					mode = 5;
				}
			break;
		}
		return mode;
	}
	
	/**
	 * Each bound is read from a view's current translation, or is 0 when that view is missing.
	 */
	@Override
	public int getTopBound() {
		if(page.mainPage != null) {
			return (int)page.mainPage.getTranslationY();
		}
		return 0;
	}
	
	@Override
	public int getBottomBound() {
		if(page.bottomPanel != null) {
			return (int)page.bottomPanel.getTranslationX();
		}
		return 0;
	}
	
	@Override
	public int getRightBound() {
		if(page.rightMode) {
			if(page.rightPanel != null) {
				return (int)page.rightPanel.getTranslationX();
			}
		} else {
			if(page.leftPanel != null) {
				return (int)page.leftPanel.getTranslationX();
			}
		}
		return 0;
	}
	
	@Override
	public int getScrollOffset() {
		if(page.expanded) {
			if(page.expandedPanel != null) {
				return (int)page.expandedPanel.getTranslationY();
			}
		} else {
			if(page.albumPage != null) {
				return (int)page.albumPage.getTranslationY();
			}
		}
		return 0;
	}
	
	@Override
	public int getMinOffset() {
		// In right mode the minimum is the full screen width instead of minOffset.
		if(page.rightMode) {
			return ScreenUtils.screenWidth;
		}
		return page.minOffset;
	}
	
	@Override
	public int getMaxOffset() {
		return page.pageOffset;
	}
	
	@Override
	public int getOffsetRange() {
		return page.pageOffset;
	}
	
	@Override
	public void setProgress(float percentage) {
		// Forwards drag progress to the main page's rope animation.
		if(page.mainPage != null) {
            page.mainPage.getRopeAnimationView().startDrop(percentage);
        }
	}
	
	@Override
	public void onDragFinished() {
		// Opens the community page (2) with its data.
		page.openPage(2, false, page.communityData);
	}

}
