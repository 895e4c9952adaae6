/*
 * Runs the search screen: it shows popular and past search terms as tag rows, offers suggestions
 * while the user types, and opens SearchDetailActivity with the chosen term in the "key" extra.
 * getHotHistory reloads both tag lists from the server each time the screen resumes, so coming
 * back from a result page redraws them. A TextWatcher asks getSearchKeyData for suggestions on
 * typed changes and skips changes made by a tag tap, which the isClickKey flag marks. The delete
 * button empties the local history and hides its views before deleteHistory asks the server; a
 * server failure reloads the lists.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.SearchBeforeBean;
import com.obnodex.laodongxue.http.bean.SearchKeyBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc："搜索"页面
 */

public final class SearchActivity extends MyActivity {

    @BindView(R.id.fl_history)
    TagFlowLayout flHistory;
    @BindView(R.id.fl_hot)
    TagFlowLayout flHot;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.edit_search)
    EditText etSearch;
    @BindView(R.id.ll_search_key)
    LinearLayout llSearchKey;
    @BindView(R.id.rv_search_key)
    RecyclerView rvSearchKey;
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;

    /**
     * Each tag adapter wraps one of these list objects. The lists are therefore refilled in place
     * and the adapter is told to redraw. Assigning a new list would leave the adapter showing the
     * old one.
     */
    private TagAdapter<String> historyAdapter;
    private TagAdapter<String> hotAdapter;
    private List<String> historyList = new ArrayList<>();
    private List<String> hotList = new ArrayList<>();

    private BaseQuickAdapter<SearchKeyBean, BaseViewHolder> searchKeyAdapter;

    /**
     * Set just before a tag tap writes into the search box, so the text watcher skips the
     * suggestion request for that one change. The watcher sets it back to false after every
     * change.
     */
    private boolean isClickKey = false;//是否点击了搜索关键字


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        hotAdapter = new TagAdapter<String>(hotList) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                // Hot and history tags share the item_search_hot layout; only their backing lists
                // differ.
                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_hot, null, false);
                TextView tv = view.findViewById(R.id.item_search_tv);
                tv.setText(name);
                return view;
            }
        };
        flHot.setAdapter(hotAdapter);
        flHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Must be set before the setText below, because setText runs afterTextChanged at
                // once. Without it, tapping a tag would also fetch suggestions for the tag text.
                isClickKey = true;
                Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                intent.putExtra("key", hotList.get(position));
                startActivity(intent);
                etSearch.setText(hotList.get(position));
                // Puts the cursor after the last character; for example, a four-character tag
                // gives selection 4.
                etSearch.setSelection(hotList.get(position).length());
                return false;
            }
        });

        historyAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_hot, null, false);
                TextView tv = view.findViewById(R.id.item_search_tv);
                tv.setText(name);
                return view;
            }
        };
        flHistory.setAdapter(historyAdapter);

        flHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                isClickKey = true;
                Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                intent.putExtra("key", historyList.get(position));
                startActivity(intent);
                etSearch.setText(historyList.get(position));
                etSearch.setSelection(historyList.get(position).length());
                return false;
            }
        });

        // Runs before the watcher is attached, because afterTextChanged leads to getSearchKeyData,
        // which uses searchKeyAdapter.
        initSearchKey();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only typed changes reach this check. Blank or whitespace-only text hides the
                // suggestion panel, and anything else starts a request: "  " hides it, while " ab"
                // fetches suggestions for " ab" with its space kept.
                if (!isClickKey) {
                    if (s.toString().trim().isEmpty()) {
                        llSearchKey.setVisibility(View.GONE);
                    } else {
                        //加载键盘联想数据
                        getSearchKeyData(s.toString());
                    }
                }
                isClickKey = false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 获取搜索关键字联想
     */
    public void getSearchKeyData(String key) {
        RequestUtils.getSearchKey(this, key, new MyObserver<List<SearchKeyBean>>(this, false) {
            @Override
            public void onSuccess(List<SearchKeyBean> result) {
                // A null or empty answer returns early and leaves the panel and its old rows as
                // they were. Only a non-empty list replaces the rows and shows the panel.
                if (result == null || result.size() == 0) {
                    return;
                }
                searchKeyAdapter.setNewData(result);
                llSearchKey.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * 初始化搜索联想
     */
    private void initSearchKey() {
        rvSearchKey.setLayoutManager(new LinearLayoutManager(this));
        searchKeyAdapter = new BaseQuickAdapter<SearchKeyBean, BaseViewHolder>(R.layout.item_search_key) {

            @Override
            protected void convert(BaseViewHolder helper, SearchKeyBean item) {
                SpannableString spanString = new SpannableString(item.getTitle());
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#444444"));
                // Colors the title's first N characters, where N is the current length of the
                // search box capped at the title length, so the typed prefix stands out. For
                // example, input of length 2 with a title of length 5 colors characters 0 to 2,
                // and input of length 7 colors the whole 5-character title.
                spanString.setSpan(span, 0, Math.min(etSearch.getText().length(), spanString.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_search_key, spanString);
            }
        };
        searchKeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike a tag tap, picking a suggestion opens the results without writing the
                // title into the search box and without setting isClickKey.
                Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                intent.putExtra("key", ((SearchKeyBean) adapter.getData().get(position)).getTitle());
                startActivity(intent);
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0); //关闭虚拟键盘
            }
        });
        rvSearchKey.setAdapter(searchKeyAdapter);
    }

    @Override
    protected void onResume() {
        // Loading here rather than in initData refreshes both tag lists every time the screen
        // comes back to the front, for example after a result page closes.
        super.onResume();
        //获取搜索历史
        getHotHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 删除搜索历史
     */
    public void deleteHistory() {
        // The caller has already cleared the local list; a failure says so and reloads the
        // history the server still holds.
        RequestUtils.deleteHistory(this, new MyObserver<EmptyBean>(this, false) {
            @Override
            public void onSuccess(EmptyBean result) {
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.show(errorMsg);
                getHotHistory();
            }
        });
    }

    /**
     * 获取热门和历史搜索
     */
    public void getHotHistory() {
        RequestUtils.getHotSearch(this, new MyObserver<SearchBeforeBean>(this, false) {
            @Override
            public void onSuccess(SearchBeforeBean result) {
                //清空历史和热门搜索
                //热门搜索
                hotList.clear();
                hotList.addAll(result.getPopular());
                hotAdapter.notifyDataChanged();
                // The delete icon is shown only when the server returns at least one history
                // entry.
                if (result.getHistory().size() == 0) {
                    ivSearchDelete.setVisibility(View.GONE);
                } else {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                }
                //历史搜索
                historyList.clear();
                historyList.addAll(result.getHistory());
                historyAdapter.notifyDataChanged();
                // Shows the history view again after the delete button has hidden it.
                flHistory.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.iv_search_back, R.id.iv_search_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Only zero-length text is refused. Spaces alone pass and are sent as the key,
                // unlike the trimmed check in the text watcher.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.show("请输入搜索内容");
                    return;
                }
                Intent intent = new Intent(this, SearchDetailActivity.class);
                intent.putExtra("key", etSearch.getText().toString());
                startActivity(intent);
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0); //关闭虚拟键盘
                break;
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_delete:
                // The local history is cleared before the server is asked. The history view is
                // hidden instead of being redrawn; getHotHistory shows it again.
                historyList.clear();
                ivSearchDelete.setVisibility(View.GONE);
                flHistory.setVisibility(View.GONE);
                deleteHistory();
                break;
        }
    }
}
