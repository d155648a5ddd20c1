/*
 * Lists the user's report queries and lets an unpaid one be paid by WeChat or Alipay. Rows load
 * through BaseListActivity with the user's token and pageIndex, and bindItem shows the pay and
 * report status along with a dial button. Tapping an unpaid row stores its id in orderId and opens
 * the pay dialog; the chosen option goes to pay, which records payType and selectedPosition, asks
 * the server for pay data and hands it to PayHelper. The Alipay result comes back through an
 * Observer and the WeChat result as a WxPayEvent, and on success both mark the row at
 * selectedPosition as paid and then reset it to -1. Tapping a paid row opens its result page
 * instead.
 */
package com.sj.woekapp.ui.activity.account;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.IntentUtil;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseListActivity;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.AliPayResultBean;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.bean.PayBean;
import com.sj.woekapp.bean.ReportListBean;
import com.sj.woekapp.bean.WxPayBean;
import com.sj.woekapp.event.WxPayEvent;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.util.PayHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportListActivity extends BaseListActivity {
    /**
     * The order matters: pay treats index 0 as WeChat, index 2 as cancel and any other index as
     * Alipay.
     */
    String[] payOptions = {"微信","支付宝","取消"};
    ListDialog payDialog;
    String orderId;//当前支付的订单号
    String payType;//当前支付方式
    /**
     * This is the row the pending payment belongs to; it is reset to -1 once a result has been
     * applied, and the success handlers return early on -1, so a repeated result changes nothing.
     */
    int selectedPosition;
    /**
     * This list is handed to each ResponseCallback, and onDestroy disposes whatever it holds.
     */
    ArrayList<Disposable> payDisposables = new ArrayList<>();
    @Override
    protected void convertItem(BaseViewHolder helper, Object item) {
            bindItem(helper, (ReportListBean.DataBean) item);
    }
    @Override
    protected int getTotalCount(Base data) {
        return countItems((ReportListBean) data);
    }

    @Override
    protected List getItems(Base data) {
        return getDataList((ReportListBean) data);
    }
    protected int countItems(ReportListBean data) {
        if (data.getData()!=null) {
            return data.getData().size();
        }
        return 0;
    }
    protected List<ReportListBean.DataBean> getDataList(ReportListBean data) {
        return data.getData();
    }
    @Override
    protected Observable<ReportListBean> createRequest() {
        return ApiClient.getService().getReportList(UserManager.getInstance().getToken(),pageIndex);
    }
    protected void bindItem(BaseViewHolder helper,ReportListBean.DataBean bean) {
        // Each status label is chosen by comparing with "y"; any other value shows the unpaid or
        // no-report wording.
        helper.setText(R.id.tv_name,"姓名："+bean.getName())
                .setText(R.id.tv_phone,"手机号："+bean.getPhone())
                .setText(R.id.tv_cd,"身份证："+bean.getId_card_num())
                .setText(R.id.tv_pay_state,bean.getIs_pay().equals("y")?"已支付":"未支付")
                .setText(R.id.tv_report_state,bean.getBigdata().equals("y")?"已获取报告":"未获取报告")
        ;
        // The enabled state follows the same "y" checks as the status text.
        helper.getView(R.id.tv_pay_state).setEnabled(bean.getIs_pay().equals("y"));
        helper.getView(R.id.tv_report_state).setEnabled(bean.getBigdata().equals("y"));
        // The phone number is captured for the click listener, and each bind replaces the
        // listener, so a recycled row dials its new number.
        String phone = bean.getPhone();
        helper.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentUtil.getDialIntent(phone);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //若没有支付，弹出支付对话框；若已支付，打开查询结果页
        super.onItemClick(adapter, view, position);
        ReportListBean.DataBean bean = (ReportListBean.DataBean) adapter.getData().get(position);
        // orderId is set here, before showPayDialog, because pay reads the field instead of taking
        // the id as an argument.
        if (!bean.getIs_pay().equals("y")){
            orderId = bean.getId();
            showPayDialog(position);
        }else{
            String url = UrlUtils.appendToken("https://api.example/html/selectInfo.html");
            // Paid rows open the result page keyed by the order id as orderNum.
            url+="&orderNum="+bean.getId();
            BaseWebActivity.start(this,url);
        }
    }

    public void showPayDialog(int position){
        // A new dialog is built on each tap and kept in payDialog so the click listener can
        // dismiss it.
        payDialog = new ListDialog(this);
        payDialog.setItems(Arrays.asList(payOptions));
        payDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String item) {
                payDialog.dismiss();
                // pos is the chosen option's index, and position is the list row captured from the
                // tap.
                pay(pos,position);
            }
        });
        payDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This disposes every tracked pay request so that late callbacks are dropped once the
        // activity is gone.
        for (Disposable d:payDisposables){
            d.dispose();
        }
    }
    //按所选的支付方式发起支付，pos为支付方式，position为列表位置
    public void pay(int pos,int position){
        // Index 2 is the cancel option, so no request is sent.
        if (pos==2){
            return;
        }
        if (pos==0){
            payType = "wxpay";
        }else{
            payType = "alipay";
        }
        // The row is saved before the request so that both the Alipay callback and the WeChat
        // event know which row to update.
        selectedPosition = position;
        ApiClient.subscribe(ApiClient.getService().payReport(orderId,payType), new ResponseCallback<PayBean>(payDisposables) {
            @Override
            protected void onSuccess(PayBean data) {
                PayBean.DataBean dataBean = data.getData();
                if (dataBean!=null){
                        String pay_str = dataBean.getPay();
                        // For WeChat the server's pay string is parsed as JSON into WxPayBean; for
                        // Alipay the same string goes to PayHelper unchanged.
                        if (payType.equals("wxpay")){
                            WxPayBean wxPayBean = GsonUtils.fromJson(pay_str, WxPayBean.class);
                            PayHelper.payWithWeChat(ReportListActivity.this,wxPayBean);
                        }else{
                            PayHelper.payWithAlipay(ReportListActivity.this, dataBean.getPay(), new Observer() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }
                                @Override
                                public void onNext(Object value) {
                                    // The Observer is raw, so each emitted value is cast to a
                                    // String map before it is read.
                                    handleAliPayResult( (Map<String, String>)value);
                                }
                                public void handleAliPayResult(Map<String, String> result) {
                                    AliPayResultBean aliPayResultBean = new AliPayResultBean(result);
                                    if (aliPayResultBean.getResultStatus().equals("9000")){//支付宝支付成功
                                        ToastUtils.showToast("支付成功");
                                        // This returns early when selectedPosition is -1, meaning
                                        // an earlier result already cleared the pending row.
                                        if (selectedPosition==-1) return;
                                        ((ReportListBean.DataBean)getAdapter().getData().get(selectedPosition)).setIs_pay("y");
                                        // Updating the bean and notifying only this row redraws it
                                        // as paid without reloading the page.
                                        getAdapter().notifyItemChanged(selectedPosition);
                                        selectedPosition = -1;
                                    }else if(aliPayResultBean.getResultStatus().equals("60001")){//支付取消
                                        ToastUtils.showToast("支付取消");
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.logVerbose(e.getMessage());
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                        }
                }
            }
            @Override
            protected void onFailure(int code, String errMsg) {
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayEvent event) {
        // The event's message is shown whether the payment succeeded or not.
        ToastUtils.showToast(event.getMsg());

        if (event.isSuccess()){//支付成功
            if (selectedPosition==-1) return;
            ((ReportListBean.DataBean)getAdapter().getData().get(selectedPosition)).setIs_pay("y");
            getAdapter().notifyItemChanged(selectedPosition);
            selectedPosition = -1;
        }else{
            // A failed WeChat payment still clears the pending row, so a later success event has
            // no row to mark.
            selectedPosition = -1;
        }
    }
    @Override
    protected CharSequence getToolBarTitle() {
        return "我的查询";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_report;
    }
}
