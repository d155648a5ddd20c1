/*
 * Shows an account summary for a chosen day: a header row with a date picker and a highlighted
 * application total, then a list of section titles with product, credit and point rows. Picking a
 * date builds a yyyy-MM-dd string and calls loadByDate, which requests the customer list for that
 * date with the user's token. fillData turns the reply into rows and a summed apply count, then
 * passes both through setAccountList and setApplyCount. MoreFragment can also call those setters
 * before this fragment's views exist; they store the value and touch the adapter or header only
 * once afterViewCreated has built them.
 */
package com.sj.woekapp.ui.activity.more;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.util.SpannableUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.BaseFragment;
import com.sj.woekapp.bean.AccountData;
import com.sj.woekapp.bean.AccountListData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccountFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Latest rows, kept so that an adapter created later in afterViewCreated starts with them;
     * this stays null until a list is set.
     */
    List<AccountListData> accountList;
    CommAdapter commAdapter;
    DatePickerDialog datePickerDialog;

    TextView timeText;
    TextView contentText;
    /**
     * Total shown in the header; fillData resets it to 0 and rebuilds it from the reply.
     */
    int applyCount=0;

    public static AccountFragment newInstance() {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // accountList may still be null here if no data has arrived yet; setAccountList replaces
        // the adapter data later.
        commAdapter=new CommAdapter(accountList);
        View header = createHeaderView();
        // The header is attached before setAdapter, so it becomes the first row, above every list
        // item.
        commAdapter.addHeaderView(header);
        recyclerView.setAdapter(commAdapter);
    }

    public View createHeaderView() {
        // The recycler is passed as the parent only for layout params; attach is false because the
        // adapter places the view itself.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comm_acount, recyclerView, false);
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        View imageView = headerView.findViewById(R.id.iv_date);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap with today's date as its start; later taps
                // reuse the same instance instead of rebuilding it.
                if (datePickerDialog == null) {
                    //设置当前时间
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    //绑定监听器(How the parent is notified that the date is set.)
                    datePickerDialog = new DatePickerDialog(getActivity(),
                                        R.style.time_dialog,new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month,
                                int dayOfMonth) {
                            // The picker's month is zero-based, so 1 is added; month and day are
                            // padded to two digits, e.g. month index 2 and day 5 give "-03-05".
                            String m=((month+1)<10 ? "0"+(month+1):(month+1)+"");
                            String d=(dayOfMonth< 10 ? "0"+dayOfMonth:dayOfMonth+"");
                            String date = year+"-"+m+"-"+d;
                            // The label is updated straight away, without waiting for the request
                            // to answer.
                            loadByDate(date);
                            timeText.setText(date);
                        }
                    }
                            // 设置初始日期
                            ,year,month,day);
                }
                datePickerDialog.show();
            }
        });
        // contentText was assigned just above, so the header starts from whatever applyCount was
        // set before the view existed.
        refreshApplyText();
        return headerView;
    }
    public void setAccountList(List<AccountListData> accountList) {
        this.accountList = accountList;
        // Before afterViewCreated there is no adapter; the list stays in the field and is picked
        // up when the adapter is created.
        if(commAdapter!=null)
        commAdapter.setNewData(accountList);
    }
    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
        // Without a header view the count is only stored; createHeaderView applies it when it
        // runs.
        if(contentText!=null)
        refreshApplyText();
    }

    /**
     * Colors only the digits: the span starts after the prefix and ends where the count ends. For
     * applyCount 12, the prefix is 4 characters and textUpToCount is 6, so characters 4 and 5 are
     * colored. contentText must already exist.
     */
    private void refreshApplyText() {
        String text = "共申请 "+applyCount+" 位";
        String textUpToCount = "共申请 "+applyCount;
        // highlight only the number
        SpannableString spannableString = SpannableUtils.colorSpan(text, getResources().getColor(R.color.color_return), "共申请 ".length(), textUpToCount.length());
        contentText.setText(spannableString);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * Each item type number maps to a layout; type 0 is the placeholder row used when a section
     * has no data.
     */
    public class CommAdapter extends BaseMultiItemQuickAdapter<AccountListData, BaseViewHolder> {

        public CommAdapter(List<AccountListData> data) {
            super(data);
            addItemType(0, R.layout.item_data_empty);
            addItemType(1, R.layout.item_account_);
            addItemType(2, R.layout.item_point);
            addItemType(4, R.layout.item_product_title);
            addItemType(5, R.layout.item_credit_title);
            addItemType(6, R.layout.item_point_title);
        }
        @Override
        protected void convert(BaseViewHolder helper, AccountListData item) {
            bindItem(helper, item);
        }

        /**
         * Only types 1 and 2 get text; title rows and the empty placeholder show their layouts as
         * inflated.
         */
        protected void bindItem(BaseViewHolder helper, AccountListData item) {
            if (item.getItemType() == 1) {
                helper.setText(R.id.tv_1,item.getName())
                        .setText(R.id.tv_2,""+item.getApply())
                        .setText(R.id.tv_3,""+item.getPass())
                        .setText(R.id.tv_4,item.getPrize());
            }
            else if (item.getItemType()==2){
                helper.setText(R.id.tv_1,item.getName())
                        .setText(R.id.tv_4,item.getPrize());
            }
        }
    }

    /**
     * The request is not cancelled when the screen closes; an answer that arrives after this
     * fragment has left its activity is dropped.
     */
    public void loadByDate(String date) {
        ((BaseActivity)getActivity()).showLoading2();
        // The request carries the current token and the picked date; the progress shown just above
        // is hidden on both success and failure.
        ApiClient.subscribe(ApiClient.getService().getCustomerList(UserManager.getInstance().getToken(), date), new ResponseCallback<AccountData>(null){
            @Override
            protected void onSuccess(AccountData data) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity)getActivity()).hideLoading2();
                // With no data body the loading view is still hidden, but the current list and
                // count stay unchanged.
                if (data.getData()!=null) {
                    fillData(data.getData());
                }
            }

            @Override
            protected void onFailure(int errorCode, String error) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity)getActivity()).hideLoading2();
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * Builds rows in a fixed order: title 4, each product or one empty row, title 5, each credit
     * or one empty row, title 6, then the point row or one empty row. Example: products applying
     * "3" and "" with no credits gives count 3 and rows 4, p1, p2, 5, empty, 6, point.
     */
    private void fillData(AccountData.DataBean dataBeen) {
        applyCount=0;
        List<AccountData.DataBean.ProductBean> product = dataBeen.getProduct();
        List<AccountListData> accountListDatas = new ArrayList<>();
        accountListDatas.add(new AccountListData(4));
        if (product!=null && product.size()>0) {
            for (AccountData.DataBean.ProductBean productBean : product) {
                // An empty apply string counts as 0; a non-numeric one makes parseInt throw
                // NumberFormatException.
                applyCount+=Integer.parseInt(TextUtils.isEmpty(productBean.getApply())?"0": productBean.getApply());
                AccountListData accountListData = new AccountListData(productBean);
                accountListDatas.add(accountListData);
            }
        }else {
            accountListDatas.add(new AccountListData());
        }
        accountListDatas.add(new AccountListData(5));
        List<AccountData.DataBean.CreditBean> credit = dataBeen.getCredit();
        if (credit!=null && credit.size()>0) {
            for (AccountData.DataBean.CreditBean creditBean : credit) {
                applyCount+=Integer.parseInt(TextUtils.isEmpty(creditBean.getApply())?"0": creditBean.getApply());
                AccountListData accountListData = new AccountListData(creditBean);
                accountListDatas.add(accountListData);
            }
        }else {
            accountListDatas.add(new AccountListData());
        }
        AccountData.DataBean.PointBean point = dataBeen.getPoint();
        accountListDatas.add(new AccountListData(6));
        if (point!=null) {
            accountListDatas.add(new AccountListData(point));
        }else {
            accountListDatas.add(new AccountListData());
        }

        // Both values go through the public setters, so this works whether or not the header and
        // adapter exist yet.
        setAccountList(accountListDatas);
        setApplyCount(applyCount);
    }

    /**
     * Returns today when no header exists yet, or when the label still holds the fixed text
     * compared below; otherwise it returns the label, which onDateSet writes as yyyy-MM-dd.
     */
    public String getSelectedDate() {
        if (timeText==null) {
            return getToday();
        }
        return timeText.getText().toString().equals("今日")?getToday():timeText.getText().toString();
    }

    public String getToday() {
        // Formats the current time with the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(Calendar.getInstance().getTime());
        return today;
    }
}
