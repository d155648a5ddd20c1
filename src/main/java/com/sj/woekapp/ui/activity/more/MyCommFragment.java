/*
 * Shows the account history as a list under two headers; the first header holds the balance and
 * pending-withdrawal amounts and a withdraw action. setData may arrive before or after the view
 * exists. It always stores the history and account, but only pushes them into the adapter and
 * header text once afterViewCreated has built both. afterViewCreated in turn starts the adapter
 * from whatever history was stored. The withdraw action checks login and the stored bank card
 * number before opening the withdrawal web page.
 */
package com.sj.woekapp.ui.activity.more;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseFragment;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.MoreData;
import com.sj.woekapp.bean.UserInfoBean;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.activity.account.msg.MsgActivity;

import java.util.List;

public class MyCommFragment extends BaseFragment {


    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    List<MoreData.DataBean.HistoryBean> historyList;
    BaseQuickAdapter<MoreData.DataBean.HistoryBean, BaseViewHolder> adapter;
    TextView allPriceView, returnPriceView;
    MoreData.DataBean.AccountBean account;

    @Override protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    public static MyCommFragment newInstance() {

        Bundle args = new Bundle();

        MyCommFragment fragment = new MyCommFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void afterViewCreated(View view) {
        super.afterViewCreated(view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Built with the stored historyList, which is null if setData has not run yet.
        adapter = new BaseQuickAdapter<MoreData.DataBean.HistoryBean, BaseViewHolder>(
                R.layout.item_mycomm, historyList) {
            @Override protected void convert(BaseViewHolder helper, MoreData.DataBean.HistoryBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, MoreData.DataBean.HistoryBean item) {
                holder.setText(R.id.tv_title, item.getDesc())
                        .setText(R.id.tv_content, item.getCreate_time())
                        .setText(R.id.tv_money, (item.getType().equals("add") ? "+" : "-") + item.getNum());
            }
        };

        // Headers appear in the order they are added, so the balance header sits above the second
        // header and both sit above the history rows.
        adapter.addHeaderView(createHeaderView());
        adapter.addHeaderView(createChildHeaderView());
        recyclerView.setAdapter(adapter);
    }

    public View createHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_mycomm_header,
                recyclerView, false);

        allPriceView = (TextView) view.findViewById(R.id.tv_all_price);
        returnPriceView = (TextView) view.findViewById(R.id.tv_return_price);

        // Fills the amounts at once when setData ran before the view was created.
        updateMoneyText();

        view.findViewById(R.id.tv_with_draw).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                // A user who is not logged in goes to login. A logged-in user without user info or
                // a bank card number gets a prompt and the personal info screen. Otherwise the
                // withdrawal page opens with the token appended to its URL.
                if (UserManager.getInstance().isLogin()) {
                    UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();

                    if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getBank_card_num())) {
                        ToastUtils.showToast("请先完善个人信息");
                        launchActivity(MsgActivity.class);
                        return;
                    }

                    String url = UrlUtils.appendToken("https://portal.example/html/tixian.html");
                    BaseWebActivity.start(getActivity(), url);
                } else {
                    launchActivity(LoginActivity.class);
                }
            }
        });

        return view;
    }

    public View createChildHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_child_header,
                recyclerView, false);


        return view;
    }

    public void setData(List<MoreData.DataBean.HistoryBean> historyList, MoreData.DataBean.AccountBean account) {
        this.historyList = historyList;
        this.account = account;
        // The adapter and the header text views are created in the same afterViewCreated pass, so
        // a non-null adapter means updateMoneyText has views to write into.
        if (adapter != null) {
            adapter.setNewData(historyList);
            updateMoneyText();
        }
    }

    private void updateMoneyText() {
        // With no account, the previous amounts stay on screen.
        if (account != null) {
            allPriceView.setText(String.format("余额：%s元", account.getMoney()));
            returnPriceView.setText(String.format("提现中：%s元", account.getFrozen_money()));
        }
    }
}
