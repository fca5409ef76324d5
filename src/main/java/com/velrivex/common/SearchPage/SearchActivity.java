/*
 * Runs the user search screen. SearchTextWatcher resets the list and asks the presenter for page 1
 * as the user types, and LoadMoreListener2 asks for the next page at the list's end. Results come
 * back through showSearchResult, which appends to the shared users list, and failures come back
 * through showLoading, which steps the page back. The fields page, keyword and canLoad are
 * package-visible because those listeners read and write them. canLoad is cleared before each
 * request and set again when a result or failure arrives.
 */
package com.velrivex.common.SearchPage;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.ctrls.HeaderAndFooterWrapper;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity implements SearchResultView, View.OnClickListener {

    EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private LinearLayout titleBar;
    LoadMoreRecyclerView recyclerView;
    SearchAdapter adapter;
    private Context context;
    SearchPresenter presenter;
    /**
     * Shared with SearchAdapter by reference: the adapter keeps this same list, so additions and
     * clears made here appear after the next notifyDataSetChanged.
     */
    ArrayList<UserInfo> users = new ArrayList<>();
    /**
     * Page of the current keyword, starting at 1; reset to 1 on each text change and incremented
     * by load-more.
     */
    int page = 1;
    String keyword = "";
    boolean canLoad = true;

    private void slideInTitleBar() {
        // The title bar starts shifted up by CommonUtils.scaleWidth(150) and slides down to its
        // place over 500 ms; when it ends, SearchAnimationListener hides the list and opens the
        // keyboard.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -CommonUtils.scaleWidth(150), 0);
        animation.setDuration(500);
        animation.setFillAfter(false);
        titleBar.startAnimation(animation);
        animation.setAnimationListener(new SearchAnimationListener(this));
    }

    @Override
    public int getFinishAnim() {
        return 0;
    }

    @Override
    public Object getLayout() {
        return R.layout.community_search;
    }

    @Override
    public void initView() {
        context = this;
        titleBar = findViewById(R.id.searchTitleBar);
        recyclerView = findViewById(R.id.all_info_list);
        searchInput = findViewById(R.id.searchText);
        clearButton = findViewById(R.id.clearText);
        cancelButton = findViewById(R.id.cancelBtn);
        searchInput.setHint("搜索用户");
        CommonUtils.setCursorColor(searchInput);
        adapter = new SearchAdapter(context, users);
        // The recycler's adapter is this header wrapper, not SearchAdapter, which is why list
        // updates elsewhere notify through recyclerView.getAdapter().
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        View headerView = LayoutInflater.from(context).inflate(R.layout.all_info_top, null);
        TextView title = headerView.findViewById(R.id.title_text);
        title.setText("用户");
        headerAndFooterWrapper.addHeaderView(headerView);
        recyclerView.setLayoutManager(new WrapperLinearLayoutManager(context));
        recyclerView.setAdapter(headerAndFooterWrapper);
        initPresenter();
        slideInTitleBar();
    }

    private void initPresenter() {
        presenter = new UserSearchPresenter(this);
        presenter.attachView2(this);
    }

    @Override
    public void initListener() {
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);
        recyclerView.setOnLoadMoreListener(new LoadMoreListener2(this));
        recyclerView.addOnScrollListener(new ScrollKeyboardListener(this));
        adapter.setItemClickListener(new SearchItemClickListener(this));
    }

    private TextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public void showSearchResult(ArrayList<UserInfo> users) {
        // A response ends the pending request, so loading is allowed again before the list is
        // updated.
        canLoad = true;
        recyclerView.loadMoreComplete();
        // A non-empty page is appended. An empty page 1 leaves an empty list. An empty later page,
        // such as page 3 with no users, turns off load-more until the search text is emptied,
        // which sets it back on.
        if(users != null && users.size() > 0){
            this.users.addAll(users);
        }else{
            if(page == 1){
                this.users.clear();
            }else{
                recyclerView.setHasMore(false);
            }
        }

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Called when a request fails. It re-enables loading, steps back the page that load-more
        // advanced, so the next load-more asks for it again, and stops the load-more indicator; the
        // list is unchanged.
        canLoad = true;
        if(page > 1){
            page--;
        }
        recyclerView.loadMoreComplete();
    }

    @Override
    public void hideLoading() {
        recyclerView.loadMoreComplete();
    }

    @Override
    public void showToast(String msg) {
        DialogUtils.showShortTips(this, msg);
    }

    public void openUserProfile(String userId) {
        // Tapping one's own entry goes back to the main page instead of opening a profile; any
        // other id opens a profile screen with user_id as its parameter.
        if (UserPrefs.getUserId(context).equals(userId)) {
            ActivityStack.backToMainPage(4);
        } else {
            HashMap params = new HashMap<>();
            params.put("user_id", userId);
            ActivityLoader.startActivity(this, "1280175", params);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancelBtn) {
            CommonUtils.hideSoftKeyboard(context);
            recyclerView.setVisibility(View.INVISIBLE);
            finish();
        } else if (view.getId() == R.id.clearText) {
            // Setting empty text fires SearchTextWatcher, whose empty branch resets page, list,
            // canLoad and load-more state.
            searchInput.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView2 in initPresenter.
        presenter.detachView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
